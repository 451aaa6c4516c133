/*
 * Segments Chinese strings with ChineseSegment in both directions and compares the words it
 * yields, in order, with expected lists. This covers dictionary words, idioms that only one
 * direction finds, and characters that the dictionary lacks.
 */
package com.daldanix.invertedindex.analysis.segment;

import static org.junit.Assert.assertEquals;

import com.daldanix.invertedindex.analysis.segment.ChineseSegment.SegMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ChineseSegmentTest {
	/**
	 * Calls startSegment first, then drains the words in order.
	 */
	private static List<String> segment(String input, SegMethod method) {
		ChineseSegment seg = new ChineseSegment(input, method);
		seg.startSegment();
		List<String> words = new ArrayList<String>();
		for (String word : seg) {
			words.add(word);
		}
		return words;
	}

	@Test
	public void segmentsForwardAndBackwardWithTheDictionary() {
		List<String> words = Arrays.asList("参加", "编程", "竞赛");
		assertEquals(words, segment("参加编程竞赛", SegMethod.FORWARD));
		assertEquals(words, segment("参加编程竞赛", SegMethod.BACKWARD));
		// forward growth stops at the first prefix that is no word, "背井" here
		assertEquals(Arrays.asList("这个", "三", "毛", "在此", "不是", "背", "井", "离", "乡"),
				segment("这个三毛在此不是背井离乡", SegMethod.FORWARD));
		// Backward matching finds "背井离乡" whole, where the forward pass split it into single
		// characters.
		assertEquals(Arrays.asList("这个", "三", "毛", "在此", "不是", "背井离乡"),
				segment("这个三毛在此不是背井离乡", SegMethod.BACKWARD));
	}

	/**
	 * The timeout fails the test if segmenting a character that is not in the dictionary does not
	 * finish within 20 seconds.
	 */
	@Test(timeout = 20000)
	public void unlistedCharactersAreEmittedAlone() {
		// Each unlisted "們" is expected as a word on its own in both directions, with "好" between
		// them.
		List<String> words = Arrays.asList("們", "好", "們");
		assertEquals(words, segment("們好們", SegMethod.FORWARD));
		assertEquals(words, segment("們好們", SegMethod.BACKWARD));
	}
}
