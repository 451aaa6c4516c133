/*
 * An Analyzer preset with an HTML-stripping Chinese tokenizer, then lowercasing, then stop-word
 * removal, which clears before each sentence so its terms replace the previous sentence's; main
 * prints each sentence's terms separated by slashes.
 */
package com.daldanix.invertedindex.analysis;

/**
 * The Chinese Analyzer
 * 
 */
public class ChineseAnalyzer extends Analyzer {
	public ChineseAnalyzer(){
		super(new HTMLChineseTokenizer());
		try {
			addFilter(LowercaseFilter.class);
			addFilter(StopFilter.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void process(String sentence) {
		// Without clearing, tokens left in the tokenizer and filter buffers from earlier sentences
		// would be output again.
		clear();
		super.process(sentence);
	}

	public static void main(String[] args) {
		String[] sentences = {
			"1940年代，Warren McCulloch与Walter Pitts将神经系统中的神经元描述成小而简单的自动控制元。",
			"匹配输入字符串的开始位置。如果设置了RegExp对象的Multiline属性，^也匹配“\n”或“\r”之后的位置。",
			"In this paper, we present Google, a prototype of a " +
			"large-scale search engine which makes heavy use of " +
			"the structure present in hypertext."
		};
		ChineseAnalyzer analyzer = new ChineseAnalyzer();
		for (String sentence: sentences) {
			analyzer.process(sentence);
			for (String term: analyzer) {
				System.out.print(term + "/");
			}
			System.out.println();
		}
	}
}
