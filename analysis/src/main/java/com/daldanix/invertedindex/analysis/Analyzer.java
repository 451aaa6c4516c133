/*
 * Runs a sentence through a tokenizer and an ordered chain of filters, then copies the final terms
 * into outputs for iteration. addFilter builds each filter by reflection around the previous
 * stage, so the first filter reads the tokenizer and each later one reads its predecessor. process
 * clears every stage, tokenizes, and runs each filter's filter in the order they were added.
 */
package com.daldanix.invertedindex.analysis;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Analyzer implements IAnalyzer {
  protected ITokenizer _tokenizer;
  private List<IFilter> _filters;
  private List<String> outputs;

  public Analyzer() {
    this(new Tokenizer());
  }

  public Analyzer(ITokenizer tokenizer) {
    _filters = new ArrayList<IFilter>();
    _tokenizer = tokenizer;
    outputs = new ArrayList<String>();
  }

  @Override
  public void setTokenizer(ITokenizer tokenizer) {
    _tokenizer = tokenizer;
    // Only the first filter reads the tokenizer directly, so only it is rewired to the new one.
    if (_filters.size() > 0)
      _filters.get(0).set(_tokenizer);
  }

  @Override
  public synchronized void addFilter(Class<? extends IFilter> filterClass)
      throws Exception {
    // Each filter class must have a public constructor taking a single Iterable; otherwise
    // getConstructor throws and nothing is added.
    Class[] params = new Class[] { Iterable.class };
    Constructor ctor = filterClass.getConstructor(params);
    Object[] args = new Object[1];
    int filterSize = _filters.size();
    if (filterSize == 0) {
      args[0] = _tokenizer;
    } else {
      args[0] = _filters.get(filterSize - 1);
    }
    IFilter filter = (IFilter) ctor.newInstance(args);
    _filters.add(filter);
  }

  public void clear() {
    _tokenizer.clear();
    for (IFilter f : _filters) {
      f.clear();
    }
    outputs.clear();
  }

  @Override
  public Iterator<String> iterator() {
    return outputs.iterator();
  }

  @Override
  public void process(String sentence) {
    clear();
    _tokenizer.set(sentence);
    _tokenizer.tokenize();
    Iterable<String> terms = _tokenizer;
    for (IFilter f : _filters) {
      f.filter();
      terms = f;
    }
    for (String term : terms) {
      outputs.add(term);
    }
  }
}
