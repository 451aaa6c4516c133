/*
 * Checks the analysis stages by draining each one, as an Iterable of terms, into a list and
 * comparing it with the expected list. It covers stemming after a tokenizer and inside an Analyzer
 * chain, lowercasing and stop-word removal in ChineseAnalyzer, and tag removal in
 * HTMLChineseTokenizer.
 */
package com.daldanix.invertedindex.analysis;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AnalysisTest {
	/**
	 * Keeps every term in the order the stage yields it, so the assertions check order and
	 * duplicates too.
	 */
	private static List<String> terms(Iterable<String> stage) {
		List<String> terms = new ArrayList<String>();
		for (String term : stage) {
			terms.add(term);
		}
		return terms;
	}

	@Test
	public void stemFilterStemsEnglishTermsOnly() throws Exception {
		Tokenizer t = new Tokenizer(" Stemming is the process for reducing inflected");
		t.tokenize();
		StemFilter f = new StemFilter(t);
		f.filter();
		// The leading space yields an empty first term.
		assertEquals(Arrays.asList("", "stem", "is", "the", "process", "for", "reduc", "inflect"),
				terms(f));

		Analyzer analyzer = new Analyzer(new ChineseTokenizer());
		analyzer.addFilter(StemFilter.class);
		analyzer.process("Running编程竞赛 in 2012 Cats");
		// The Chinese terms pass the stem filter unchanged, while "Running" and "Cats" become
		// "run" and "cat".
		assertEquals(Arrays.asList("run", "编程", "竞赛", "in", "2012", "cat"), terms(analyzer));
	}

	@Test
	public void chineseAnalyzerLowercasesAndDropsStopWords() {
		ChineseAnalyzer analyzer = new ChineseAnalyzer();
		analyzer.process("In this paper, we present Google");
		analyzer.process("<p>The <b>QQ</b>架构演化</p> is an IM");
		// Only the second call's terms are expected, so each process call replaces what the
		// analyzer held before.
		assertEquals(Arrays.asList("qq", "架构", "演化", "im"), terms(analyzer));
		analyzer.process("java中yield(),a+b*c?");
		// "a" is dropped as a stop word, and "(", ")", "+", "*" and "?" only split terms.
		assertEquals(Arrays.asList("java", "中", "yield", "b", "c"), terms(analyzer));
	}

	@Test
	public void htmlTagsAreDroppedWithoutASpace() {
		HTMLChineseTokenizer t = new HTMLChineseTokenizer();
		t.set("<P><A>Abc英语</A></P>a</p><p>b");
		t.tokenize();
		// "a</p><p>b" becomes the single term "ab" because a tag leaves no gap, while "Abc英语"
		// splits where the script changes.
		assertEquals(Arrays.asList("Abc", "英语", "ab"), terms(t));
	}
}
