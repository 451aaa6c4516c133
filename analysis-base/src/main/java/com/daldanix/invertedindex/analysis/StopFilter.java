package com.daldanix.invertedindex.analysis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Filters stop words, such as "a, an, and, have, be..."
 * 
 */
public class StopFilter implements IFilter {
	private Iterable<String> _inputs;
	private List<String> _tokens;
	/**
	 * These 34 lowercase words are compared whole, not as prefixes, so "ands" is kept.
	 */
	public static final String [] stopWords = {
		"a", "an", "and", "are", "as", "at", "be", "by", "can", "for", "from",
		"have", "if", "in", "is", "it", "may", "not", "of", "on", "or", "tbd",
		"that", "the", "this", "to", "us", "we", "when", "will", "with", "yet",
		"you", "your"
	};
	
	public StopFilter(Iterable<String> inputs) { 
		_inputs = inputs;
		_tokens = new ArrayList<String>();
	}
	
	public Iterator<String> iterator() {
		return _tokens.iterator();
	}
	
	public void set(Iterable<String> inputs) {
		_inputs = inputs;
	}
	
	public void clear() {
		_tokens.clear();
	}
	
	public void filter() {
		for (String token: _inputs) {
			boolean inStopWords = false;
			for (String stopWord: stopWords) {
				// Lowercasing the token before comparing makes "The" or "A" count as stop words
				// even though the list is all lowercase.
				if (token.toLowerCase().equals(stopWord)) {
					inStopWords = true;
					break;
				}
			}
			if (!inStopWords) {
				_tokens.add(token);
			}
		}
	}
	
	public static void main(String [] args) {
    	Tokenizer t = new Tokenizer("I am a good man");
    	t.tokenize();
        StopFilter f = new StopFilter(t);
        f.filter();
        for (String token: f) {
        	System.out.print(token + "/");
        }
        System.out.println();
	}
}
