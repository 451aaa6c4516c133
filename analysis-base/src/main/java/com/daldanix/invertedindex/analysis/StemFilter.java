/*
 * Lowercases every token and replaces tokens made only of ASCII letters with the Stemmer's output.
 * Other tokens, such as Chinese, numeric or mixed ones, are added lowercased but unstemmed, into
 * the buffer inherited from LowercaseFilter.
 */
package com.daldanix.invertedindex.analysis;

import com.daldanix.invertedindex.support.Stemmer;

import java.util.regex.Pattern;

/**
 * Lowercases terms and stems English words with the Stemmer
 * 
 */
public class StemFilter extends LowercaseFilter {
    /**
     * This must match the whole token, so "abc1" or "中文" skips stemming.
     */
    private Pattern engPat = Pattern.compile("[A-Za-z]+", Pattern.UNICODE_CASE);
	public StemFilter(Iterable<String> inputs) { super(inputs); }
	public void filter() {
        for (String token: _inputs) {
            token = token.toLowerCase();
            if (engPat.matcher(token).matches()) {
            	int len = token.length();
            	char [] chars = new char[len];
            	token.getChars(0, len, chars, 0);
		        // A new Stemmer for each word keeps no state between words; it is given the
		        // characters and their count, then stem produces the result.
		        Stemmer stemmer = new Stemmer();
		        stemmer.add(chars, len);
		        stemmer.stem();
		        _tokens.add(stemmer.toString());
            } else {
            	_tokens.add(token);
            }
	    }
	}
	
	public static void main(String [] args) {
    	Tokenizer t = new Tokenizer(" Stemming is the process for reducing inflected");
    	t.tokenize();
        StemFilter f = new StemFilter(t);
        f.filter();
        for (String token: f) {
        	System.out.print(token + "/");
        }
        System.out.println();
	}
}
