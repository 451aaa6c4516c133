package com.daldanix.invertedindex.support;

import opennlp.tools.stemmer.PorterStemmer;

/**
 * The Porter stemmer of OpenNLP, fed a word's characters at once
 * 
 */
public class Stemmer extends PorterStemmer {
	public void add(char[] chars, int len) {
		for (int i = 0; i < len; i++) {
			add(chars[i]);
		}
	}
}
