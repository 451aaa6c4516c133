/*
 * Removes every span from a "<" to the next ">" before the Chinese tokenization runs, so
 * "<span>abc英语</span>" is tokenized as "abc英语", giving "abc" and the segmented Chinese.
 */
package com.daldanix.invertedindex.analysis;

import java.util.regex.Pattern;

/**
 * The HTML Chinese Tokenizer
 * 
 */
public class HTMLChineseTokenizer extends ChineseTokenizer {
	private static Pattern htmlPat = 
		Pattern.compile("<\\/?[^>]*>", Pattern.UNICODE_CASE);
	
    public void tokenize() {
        // Tags are replaced with nothing, so text on both sides joins: "a<br>b" gives "ab". The
        // stripped text also overwrites the stored input.
        _input = htmlPat.matcher(_input).replaceAll("");
        super.tokenize();
    }
    
    public static void main(String[] args) {
    	String [] sentences = {
    		"<span>abc英语</span>",
    		"<P><A>Abc英语</A></P>",
    		"<div class=\"grpState\">共有<span class=\"red\">2251</span>位成员 " +
    		"　 人气指数 <span class=\"red\">-</span> " +
    		"　 最新排名 <span class=\"red\">-</span></div>"
    	};
    	HTMLChineseTokenizer ct = new HTMLChineseTokenizer();
		for (String sentence: sentences) {
			ct.clear();
			ct.set(sentence);
			ct.tokenize();
			for (String t: ct) {
				System.out.print(t + "/");
			}
			System.out.println();
		}
    }
}
