/*
 * Set up the tokenizer and filters, process a sentence, then iterate the resulting terms; clear
 * resets between sentences.
 */
package com.daldanix.invertedindex.analysis;

/**
 * The Analyzer Interface
 * 
 */
public interface IAnalyzer extends Iterable<String> {
	void setTokenizer(ITokenizer tokenizer);
	@SuppressWarnings("unchecked")
	void addFilter(Class filterClass) throws Exception;
	void clear();
	void process(String sentence);
}
