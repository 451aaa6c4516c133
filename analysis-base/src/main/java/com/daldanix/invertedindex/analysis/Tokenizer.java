/*
 * Splits the stored text on whitespace and appends the pieces to a buffer that grows until clear,
 * so calling tokenize again after set without clear keeps the earlier tokens.
 */
package com.daldanix.invertedindex.analysis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The English Tokenizer
 * 
 */
public class Tokenizer implements ITokenizer {
	protected String _input;
	protected List<String> _tokens;
	
	public Tokenizer() { this(""); }
	public Tokenizer(String input) {
		_input = input;
		_tokens = new ArrayList<String>();
	}
	
	public void set(String input) {
		_input = input;
	}
	
	public void clear() {
		_tokens.clear();
	}
	
	public void tokenize() {
        // The split is on each single whitespace character, so a leading space or a run of spaces
        // gives empty tokens: " a" yields "" and "a". String.split drops only trailing empty
        // strings.
        for (String token: _input.split("\\s")) {
            _tokens.add(token);
        }
	}
    
	public Iterator<String> iterator() {
		return _tokens.iterator();
	}
}
