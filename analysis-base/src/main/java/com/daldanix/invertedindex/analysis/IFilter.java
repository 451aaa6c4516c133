/*
 * Reads tokens from its input on filter and buffers the output for iteration.
 */
package com.daldanix.invertedindex.analysis;

/**
 * The Filter Interface
 * 
 */
public interface IFilter extends Iterable<String> {
	void set(Iterable<String> inputs);
	void clear();
	void filter();
}
