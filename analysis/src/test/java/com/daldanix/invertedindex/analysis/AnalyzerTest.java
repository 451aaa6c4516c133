/*
 * Runs Analyzer and ChineseAnalyzer on mixed Chinese and English text and checks the terms they
 * yield. It covers dictionary segmentation, the order in which filters run, replacing the
 * tokenizer after filters are added, and how ChineseTokenizer splits numbers, punctuation and
 * scripts.
 */
package com.daldanix.invertedindex.analysis;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AnalyzerTest {
  /**
   * Keeps every term in the order yielded, so both order and duplicates are checked.
   */
  private static List<String> terms(Iterable<String> stage) {
    List<String> terms = new ArrayList<String>();
    for (String term : stage) {
      terms.add(term);
    }
    return terms;
  }

  @Test
  public void chineseAnalyzerSegmentsLowercasesAndDropsStopWords() {
    ChineseAnalyzer analyzer = new ChineseAnalyzer();
    analyzer.process("In this paper, we present Google");
    analyzer.process("<p>参加</p>编程竞赛 with Java。");
    // The first call's terms are gone. The tags, the stop word "with" and "。" vanish, and "Java"
    // is lowercased.
    assertEquals(Arrays.asList("参加", "编程", "竞赛", "java"), terms(analyzer));
  }

  @Test
  public void filtersRunInTheOrderTheyWereAdded() throws Exception {
    Analyzer analyzer = new Analyzer();
    analyzer.addFilter(StemFilter.class);
    analyzer.addFilter(StopFilter.class);
    // "this" is stemmed to "thi" before the stop filter could drop it
    analyzer.process("This cats is");
    // "is" is still dropped, because stemming leaves it unchanged, and "cats" is stemmed to "cat".
    assertEquals(Arrays.asList("thi", "cat"), terms(analyzer));
  }

  @Test
  public void setTokenizerRewiresTheFirstFilter() throws Exception {
    Analyzer analyzer = new Analyzer();
    analyzer.addFilter(LowercaseFilter.class);
    analyzer.addFilter(StopFilter.class);
    // The tokenizer is set after the filters are added, yet "The" is still dropped and "End"
    // lowercased, so the existing filter chain reads from the new tokenizer.
    analyzer.setTokenizer(new ChineseTokenizer());
    analyzer.process("参加编程竞赛 The End");
    assertEquals(Arrays.asList("参加", "编程", "竞赛", "end"), terms(analyzer));
  }

  @Test
  public void tokenizerPatternKeepsDecimalsAndSplitsScripts() {
    ChineseTokenizer t = new ChineseTokenizer("java中yield()的99.99%可用性 node.js");
    t.tokenize();
    // "99.99" stays one term, "%" and "()" vanish, "node.js" splits at the dot, and each Chinese
    // character stands alone because this tokenizer does not segment by dictionary.
    assertEquals(Arrays.asList("java", "中", "yield", "的", "99.99", "可", "用", "性", "node", "js"),
        terms(t));
  }
}
