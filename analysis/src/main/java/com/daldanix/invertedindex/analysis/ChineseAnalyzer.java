/*
 * Builds an Analyzer that tokenizes with HTMLChineseTokenizer and then applies LowercaseFilter
 * followed by StopFilter. Because addFilter chains filters in order, StopFilter sees already
 * lowercased terms.
 */
package com.daldanix.invertedindex.analysis;

public class ChineseAnalyzer extends Analyzer {

  public ChineseAnalyzer() {
    super(new HTMLChineseTokenizer());
    try {
      this.addFilter(LowercaseFilter.class);
      this.addFilter(StopFilter.class);
    } catch (Exception e) {
      // If a filter cannot be built, the error is printed and the analyzer keeps whichever filters
      // were added before it.
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    String[] sentences = {
        "1940年代，Warren McCulloch与Walter Pitts将神经系统中的神经元描述成小而简单的自动控制元。",
        "匹配输入字符串的开始位置。如果设置了RegExp对象的Multiline属性，^也匹配“\n”或“\r”之后的位置。",
        "In this paper, we present Google, a prototype of a large-scale search engine which makes heavy use of the structure present in hypertext." };
    ChineseAnalyzer analyzer = new ChineseAnalyzer();
    for (String sentence : sentences) {
      analyzer.process(sentence);
      for (String term : analyzer) {
        System.out.print(term + "/");
      }
      System.out.println();
    }
  }
}
