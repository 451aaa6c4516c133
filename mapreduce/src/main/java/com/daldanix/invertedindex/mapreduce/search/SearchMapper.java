/*
 * Reads index lines of the form "token<tab>(doc,pos)(doc,pos)...". When a line's token equals one
 * of the tokens ChineseAnalyzer produces from the search.text setting, it emits one (document,
 * "(token,pos)") pair per entry, so the reducer groups the hits by document. parseToken takes the
 * bytes before the first tab, and parseDocsAndPos walks the parenthesised entries after it. main
 * replays this logic on a sample line without Hadoop.
 */
package com.daldanix.invertedindex.mapreduce.search;

import com.daldanix.invertedindex.analysis.ChineseAnalyzer;

import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Mapper;

public class SearchMapper extends Mapper<LongWritable, Text, Text, Text> {
	private static final String SEARCH_KEY = "search.text";
	
	@Override
	public void map(LongWritable key, Text value, Context context)
			throws IOException, InterruptedException {
		Configuration conf = context.getConfiguration();
		String searchText = conf.get(SEARCH_KEY);
		
		// A fresh analyzer tokenizes the search text again for every input line, so no state is
		// shared between map calls.
		ChineseAnalyzer analyzer = new ChineseAnalyzer();
		analyzer.process(searchText);
		
		String token = parseToken(value);
		for (String searchKey : analyzer) {
			// Empty tokens never match. The return after the first match stops a line from being
			// emitted twice when the search text contains its token more than once.
			if (!searchKey.isEmpty() && searchKey.equals(token)) {
				List<KeyValue> docsAndPos = parseDocsAndPos(value);
				for (KeyValue kv : docsAndPos) {
					String doc = kv.getTitle();
					int pos = kv.getPos();
					// For the line "token1<tab>(doc1,1)", this emits key doc1 with value
					// "(token1,1)".
					String val = "(" + token + "," + pos + ")";
					context.write(new Text(doc), new Text(val));
				}
				return;
			}
		}
	}
	
	// parse: token1 \t (doc1,1) (doc2, 2)
	// ignore the \t
	private String parseToken(Text value) throws CharacterCodingException {
		// The line must contain a tab. Because decoding starts at byte 0, the tab's byte offset
		// also serves as the length.
		int index = value.find("\t");
		return Text.decode(value.getBytes(), 0, index);
	}
	
	// parse: (doc1,1) (doc2, 2)
	private List<KeyValue> parseDocsAndPos(Text value) throws CharacterCodingException {
		List<KeyValue> ret = new ArrayList<KeyValue>();
		// Starting the search at the tab skips any parentheses inside the token itself.
		int index = value.find("\t"), endIndex;
		while ((index = value.find("(", index)) != -1) {
			endIndex = value.find(")", index);
			// Only the bytes between the parentheses are decoded. For "(doc2, 2)" the content is
			// "doc2, 2", which splits into "doc2" and " 2", and trim removes the space.
			String content = Text.decode(value.getBytes(), index + 1, endIndex - index - 1);
			String[] splits = content.split(",");
			if (splits.length == 2) {
				// Entries without exactly one comma are dropped. A non-numeric position throws
				// NumberFormatException and fails the task.
				ret.add(new KeyValue(splits[0], Integer.valueOf(splits[1].trim())));
			}
			// The next search resumes from this entry's closing parenthesis.
			index = endIndex;
		}
		return ret;
	}
	
	public class KeyValue {
		private String title;
		private int pos;
		
		public KeyValue(String title, int pos) {
			this.title = title;
			this.pos = pos;
		}
		
		public String getTitle() {
			return title;
		}
		
		public int getPos() {
			return pos;
		}
	}
	
	/**
	 * On the sample line this prints "token1", then "doc1,1" and "doc2,2", a separator, and
	 * finally "doc1<tab>(token1,1)" and "doc2<tab>(token1,2)".
	 */
	public static void main(String[] args) throws CharacterCodingException {
		Text input = new Text("token1\t(doc1,1)(doc2,2)");
		SearchMapper mapper = new SearchMapper();
		String token = mapper.parseToken(input);
		System.out.println(token);
		List<KeyValue> values = mapper.parseDocsAndPos(input);
		for (KeyValue kv : values) {
			System.out.println(kv.getTitle() + "," + kv.getPos());
		}
		
		System.out.println("=================================");
		
		String[] searchKeys = new String[]{"token1"};
		for (String searchKey : searchKeys) {
			if (!searchKey.isEmpty() && searchKey.equals(token)) {
				List<KeyValue> docsAndPos = mapper.parseDocsAndPos(input);
				for (KeyValue kv : docsAndPos) {
					String doc = kv.getTitle();
					int pos = kv.getPos();
					String val = "(" + token + "," + pos + ")";
					System.out.println(doc + "\t" + val);
				}
				return;
			}
		}
	}
}
