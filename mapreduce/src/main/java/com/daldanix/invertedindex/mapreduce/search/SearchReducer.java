/*
 * Joins every "(token,pos)" value for one document with no separator, so each output line is the
 * document, a tab, then its hits in arrival order.
 */
package com.daldanix.invertedindex.mapreduce.search;

import java.io.IOException;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Reducer;

public class SearchReducer extends Reducer<Text, Text, Text, Text> {
	
	@Override
	public void reduce(Text key, Iterable<Text> values, Context context)
			throws IOException, InterruptedException {
		String retVal = "";
		for (Text value : values) {
			retVal += value.toString();
		}
		context.write(key, new Text(retVal));
	}
}
