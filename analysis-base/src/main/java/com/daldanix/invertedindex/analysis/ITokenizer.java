/*
 * Set text, tokenize into a buffer, then iterate; clear empties the buffer.
 */
package com.daldanix.invertedindex.analysis;

/**
 * The Tokenizer Interface
 * 
 */
public interface ITokenizer extends Iterable<String> {
	void tokenize();
	void set(String input);
	void clear();
}
