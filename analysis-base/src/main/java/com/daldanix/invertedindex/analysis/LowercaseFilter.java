/*
 * Lowercases each token of its input into its own buffer. The input is read only when filter is
 * called, so the upstream stage must already hold its tokens. The buffer keeps growing across
 * filter calls until clear.
 */
package com.daldanix.invertedindex.analysis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Convert Term To Lower Case
 * 
 */
public class LowercaseFilter implements IFilter {
	/**
	 * Protected so that StemFilter can reuse the same input and buffer with its own filter.
	 */
	protected Iterable<String> _inputs;
	protected List<String> _tokens;
	
	public LowercaseFilter(Iterable<String> inputs) { 
		_inputs = inputs;
		_tokens = new ArrayList<String>();
	}
	
	public void set(Iterable<String> inputs) {
		_inputs = inputs;
	}
	
	public void clear() {
		_tokens.clear();
	}
	
	public Iterator<String> iterator() {
		return _tokens.iterator();
	}
	
	public void filter() {
        for (String token: _inputs) {
            // toLowerCase without an argument follows the default locale's case rules.
            _tokens.add(token.toLowerCase());
        }
	}
	
	public static void main(String [] args) {
    	Tokenizer t = new Tokenizer("I am just here");
    	t.tokenize();
        LowercaseFilter f = new LowercaseFilter(t);
        f.filter();
        for (String token: f) {
        	System.out.print(token + "/");
        }
        System.out.println();
	}
}
