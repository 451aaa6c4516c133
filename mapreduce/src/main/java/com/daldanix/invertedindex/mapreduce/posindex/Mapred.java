package com.daldanix.invertedindex.mapreduce.posindex;

import java.io.IOException;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.Reducer;
import org.apache.hadoop.mapreduce.lib.input.FileSplit;

public class Mapred {
	
	/**
	 * Emits term -> (doc,pos), doc being the name of the input file.
	 */
	public static class InvertedIndexMapper extends Mapper<IntWritable, Text, Text, ValuePair> {
		@Override
		public void map(IntWritable pos, Text term, Context context)
				throws IOException, InterruptedException {
			String doc = ((FileSplit) context.getInputSplit()).getPath().getName();
			context.write(term, new ValuePair(doc, pos.get()));
		}
	}
	
	/**
	 * Writes one line a term: term \t (doc1,1)(doc2,2), the line that SearchMapper reads.
	 */
	public static class InvertedIndexReducer extends Reducer<Text, ValuePair, Text, Text> {
		@Override
		public void reduce(Text term, Iterable<ValuePair> values, Context context)
				throws IOException, InterruptedException {
			StringBuilder postings = new StringBuilder();
			for (ValuePair value : values) {
				postings.append(value);
			}
			context.write(term, new Text(postings.toString()));
		}
	}
}
