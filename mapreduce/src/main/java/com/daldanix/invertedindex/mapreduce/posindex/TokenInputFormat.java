/*
 * Turns each input file into (position, term) records for the index mapper. Each file stays one
 * split, and the reader loads it whole in initialize and runs the analysis there. Each
 * nextKeyValue then hands out the next term with a counter one higher, so positions number the
 * analyzed terms rather than bytes or lines.
 */
package com.daldanix.invertedindex.mapreduce.posindex;

import com.daldanix.invertedindex.analysis.ChineseAnalyzer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IOUtils;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.InputSplit;
import org.apache.hadoop.mapreduce.JobContext;
import org.apache.hadoop.mapreduce.RecordReader;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.input.FileSplit;

/**
 * Reads each file whole as UTF-8 text and gives the mapper its terms, by ChineseAnalyzer as
 * SearchMapper analyzes search.text, each keyed by its position in the file's terms, from 0.
 */
public class TokenInputFormat extends FileInputFormat<IntWritable, Text> {
	
	@Override
	protected boolean isSplitable(JobContext context, Path file) {
		// One split per file keeps positions counting from 0 across the whole file and lets the
		// split length stand for the file's byte count.
		return false;
	}
	
	@Override
	public RecordReader<IntWritable, Text> createRecordReader(InputSplit split,
			TaskAttemptContext context) {
		return new TokenRecordReader();
	}
	
	public static class TokenRecordReader extends RecordReader<IntWritable, Text> {
		private Iterator<String> terms;
		/**
		 * Starts at -1 so that the first nextKeyValue yields position 0. The same key and value
		 * objects are overwritten on every call.
		 */
		private IntWritable pos = new IntWritable(-1);
		private Text term = new Text();
		
		@Override
		public void initialize(InputSplit split, TaskAttemptContext context) throws IOException {
			FileSplit fileSplit = (FileSplit) split;
			Path path = fileSplit.getPath();
			byte[] content = new byte[(int) fileSplit.getLength()];
			try (FSDataInputStream in = path.getFileSystem(context.getConfiguration()).open(path)) {
				// readFully either fills every byte or throws, and the try block closes the stream
				// before analysis.
				IOUtils.readFully(in, content, 0, content.length);
			}
			ChineseAnalyzer analyzer = new ChineseAnalyzer();
			// Decoding the whole file at once keeps multi-byte UTF-8 characters intact before the
			// analyzer sees them.
			analyzer.process(new String(content, StandardCharsets.UTF_8));
			terms = analyzer.iterator();
		}
		
		@Override
		public boolean nextKeyValue() {
			if (!terms.hasNext()) {
				return false;
			}
			// For terms "a", "b", "c", the keys are 0, 1 and 2, and the fourth call returns false.
			pos.set(pos.get() + 1);
			term.set(terms.next());
			return true;
		}
		
		@Override
		public IntWritable getCurrentKey() {
			return pos;
		}
		
		@Override
		public Text getCurrentValue() {
			return term;
		}
		
		@Override
		public float getProgress() {
			// Progress is only 0 or 1, and becomes 1 once every term has been handed out.
			return terms.hasNext() ? 0 : 1;
		}
		
		@Override
		public void close() {
		}
	}
}
