/*
 * Runs a two-stage Hadoop pipeline: it fills in default paths for the input, index and search
 * settings, builds a positional index from the input, then runs a search job whose input is that
 * index directory. The index is built only when its directory is missing or forceindex is "true",
 * so a later run reuses the existing index by default. Each job first deletes its output
 * directory, because Hadoop rejects an output directory that already exists. Each job also blocks
 * until it ends and turns failure into an IOException, so a failed index build stops the search
 * from starting.
 */
package com.daldanix.invertedindex.mapreduce;

import com.daldanix.invertedindex.mapreduce.posindex.Mapred;
import com.daldanix.invertedindex.mapreduce.posindex.TokenInputFormat;
import com.daldanix.invertedindex.mapreduce.posindex.ValuePair;
import com.daldanix.invertedindex.mapreduce.search.SearchMapper;
import com.daldanix.invertedindex.mapreduce.search.SearchReducer;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.conf.Configured;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.Tool;
import org.apache.hadoop.util.ToolRunner;

public class ConfiguredInvertedIndex extends Configured implements Tool {
	
	/**
	 * usage: hadoop jar <jar> [-Dindex.input=] [-Dindex.output=] [-Dsearch.output=]
	 * 			[-Dforceindex=true] [-Donlyindex=true]
	 * 1: the index is built if index.output does not exist, or if forceindex is true.
	 * 2: the search is run on index.output into search.output, unless onlyindex is true.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// ToolRunner puts generic options such as -Dindex.input=... into the configuration before
		// calling run, and the value run returns becomes the process exit code.
		int exitCode = ToolRunner.run(new ConfiguredInvertedIndex(), args);
		System.exit(exitCode);
	}

	/**
	 * Configuration keys, each given a default in run only when the user did not set it.
	 */
	private static final String INDEX_INPUT_KEY = "index.input";
	private static final String INDEX_OUTPUT_KEY = "index.output";
	private static final String SEARCH_OUTPUT_KEY = "search.output";

	@Override
	public int run(String[] args) throws Exception {
		Configuration conf = getConf();
		if (conf.get(INDEX_INPUT_KEY) == null) {
			conf.set(INDEX_INPUT_KEY, "/invertedindex/in");
		}
		if (conf.get(INDEX_OUTPUT_KEY) == null) {
			conf.set(INDEX_OUTPUT_KEY, "/invertedindex/index/out");
		}
		if (conf.get(SEARCH_OUTPUT_KEY) == null) {
			conf.set(SEARCH_OUTPUT_KEY, "/invertedindex/search");
		}
		
		// Existence is checked on the default filesystem. The match is exact: forceindex=TRUE does
		// not force a rebuild.
		if (!FileSystem.get(conf).exists(new Path(conf.get(INDEX_OUTPUT_KEY))) 
				|| (conf.get("forceindex") != null && conf.get("forceindex").equals("true"))) {
			runIndex(conf.get(INDEX_INPUT_KEY), conf.get(INDEX_OUTPUT_KEY));
		}
		
		// Only the exact string "true" skips the search, so any other value runs it.
		boolean onlyIndex = (conf.get("onlyindex") != null && conf.get("onlyindex").equals("true"));
		if (!onlyIndex) {
			runSearch(conf.get(INDEX_OUTPUT_KEY), conf.get(SEARCH_OUTPUT_KEY));
		}
		
		// Both stages finished, because a failure would have thrown before reaching here.
		return 0;
	}
	
	/**
	 * ensure the path does not exist in the hdfs.
	 */
	private void ensurePathNotExist(String outputPath) throws IOException {
		Configuration conf = getConf();
		FileSystem fs = FileSystem.get(conf);
		Path output = new Path(outputPath);
		// The delete is recursive, so a forced rebuild or a new search discards the whole previous
		// directory tree.
		if (fs.exists(output)) {
			fs.delete(output, true);
		}
	}
	
	/**
	 * The output directory written here is the same path runSearch later reads as its input.
	 */
	public void runIndex(String inputPath, String outputPath) throws IOException, InterruptedException, ClassNotFoundException {
		ensurePathNotExist(outputPath);
		
		Configuration conf = getConf();
		Job job = new Job(conf);
		job.setJarByClass(ConfiguredInvertedIndex.class);
		
		job.setInputFormatClass(TokenInputFormat.class);
		FileInputFormat.addInputPath(job, new Path(inputPath));
		FileOutputFormat.setOutputPath(job, new Path(outputPath));
		
		job.setMapperClass(Mapred.InvertedIndexMapper.class);
	    job.setReducerClass(Mapred.InvertedIndexReducer.class);
	    
	    // your map output format
	    job.setMapOutputKeyClass(Text.class);
		// The intermediate value type differs from the final Text output, so it must be declared
		// separately and must match what the mapper emits.
		job.setMapOutputValueClass(ValuePair.class);  
    
	    // your reduce output format
	    job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(Text.class);
    
		// The argument true prints job progress while this call blocks until the job ends.
		if (!job.waitForCompletion(true)) throw new IOException("index job failed");
	}
	
	public void runSearch(String inputPath, String outputPath) throws IOException, InterruptedException, ClassNotFoundException {
		ensurePathNotExist(outputPath);
		
		Configuration conf = getConf();
		Job job = new Job(conf);
		// No input format is set, so Hadoop's default line reader gives SearchMapper each index
		// line with its byte offset as key. The configuration also carries search.text through to
		// the mapper.
		job.setJarByClass(ConfiguredInvertedIndex.class);
		
		// the input is the output of the index produce, IMPORTANT
		FileInputFormat.addInputPath(job, new Path(inputPath));
		FileOutputFormat.setOutputPath(job, new Path(outputPath));
		
		job.setMapperClass(SearchMapper.class);
	    job.setReducerClass(SearchReducer.class);
	    
	    // your output format
	    job.setOutputKeyClass(Text.class);
		// Map output classes are not set, so they default to these Text/Text output classes, which
		// match what SearchMapper writes.
		job.setOutputValueClass(Text.class); 
    
		if (!job.waitForCompletion(true)) throw new IOException("search job failed");
	}
}
