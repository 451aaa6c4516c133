/*
 * Feeds a sentence through a tokenizer and then a chain of filters, and copies the last stage's
 * terms into an output list that iteration exposes. Each filter is built by reflection over the
 * stage before it, so the order of addFilter calls is the order of processing. Outputs pile up
 * across process calls until clear is called, and clear also empties the tokenizer's and every
 * filter's buffers.
 */
package com.daldanix.invertedindex.analysis;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Analyzer that construct a Tokenizer and some Filters
 * 
 */
public class Analyzer implements IAnalyzer {
	protected ITokenizer _tokenizer;
	private List<IFilter> _filters;
	
	private List<String> outputs;
	
	public Analyzer() { this(new Tokenizer()); }
	public Analyzer(ITokenizer tokenizer) { 
		_filters = new ArrayList<IFilter>();
		_tokenizer = tokenizer;
		outputs = new ArrayList<String>();
	}
	
	public void setTokenizer(ITokenizer tokenizer) {
		_tokenizer = tokenizer;
		// Only the first filter reads the tokenizer directly, because later filters read their
		// predecessor, so only index 0 needs rewiring.
		if (_filters.size() > 0) {
			_filters.get(0).set(_tokenizer);
		}
	}
	
	@SuppressWarnings("unchecked")
	public synchronized void addFilter(Class filterClass) throws Exception {
		Class[] params = new Class[1];
		params[0] = Iterable.class;
		// The filter class needs a public constructor taking exactly one Iterable, or
		// getConstructor throws and the exception reaches the caller.
		Constructor con = filterClass.getConstructor(params);
		
		Object[] args = new Object[1];
		int filterSize = _filters.size();
		// The first filter wraps the tokenizer, and each later filter wraps the one added just
		// before it.
		if (filterSize == 0) {
			args[0] = _tokenizer;
		} else {
			args[0] = _filters.get(filterSize-1);
		}
		
		IFilter filter = (IFilter) con.newInstance(args);
		_filters.add(filter);
	}
	
	public void clear() {
		_tokenizer.clear();
		for (IFilter f: _filters) {
			f.clear();
		}
		outputs.clear();
	}
	
	public Iterator<String> iterator() {
		return outputs.iterator();
	}
	
    public void process(String sentence) {
    	// tokenize
    	_tokenizer.set(sentence);
    	_tokenizer.tokenize();
    	
    	// filters
    	Iterable<String> terms = _tokenizer;
    	// Each filter iterates its predecessor's buffer, so the filters must run in order; terms
    	// ends as the last filter, or as the tokenizer if there are none.
    	for (IFilter f: _filters) {
    		f.filter();
    		terms = f;
    	}
    	
    	for (String term: terms) {
    		outputs.add(term);
    	}
    }
}
