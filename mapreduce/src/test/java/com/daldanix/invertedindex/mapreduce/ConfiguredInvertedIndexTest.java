/*
 * Runs the whole tool through ToolRunner on temporary local folders, passing the paths as -D
 * options. It then parses each job's output into a key mapped to its postings and compares that
 * with expected values. The tests cover indexing plus searching, reuse of an existing index unless
 * a rebuild is forced, and a failing job.
 */
package com.daldanix.invertedindex.mapreduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.util.ToolRunner;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfiguredInvertedIndexTest {
	/**
	 * Matches each "(...)" posting in the part of an output line after the tab.
	 */
	private static final Pattern posting = Pattern.compile("\\([^)]*\\)");
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private File in, index, search;
	
	@Before
	public void folders() throws Exception {
		in = tmp.newFolder("in");
		// Neither output folder is created, so the first run finds no index and builds one.
		index = new File(tmp.getRoot(), "index");
		search = new File(tmp.getRoot(), "search");
	}
	
	private void write(String name, String text) throws Exception {
		Files.write(new File(in, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
	
	private void run(String... options) throws Exception {
		String[] args = { "-Dindex.input=" + in, "-Dindex.output=" + index,
				"-Dsearch.output=" + search };
		// Extra options come after the three path options.
		String[] all = Arrays.copyOf(args, args.length + options.length);
		System.arraycopy(options, 0, all, args.length, options.length);
		// The run returns 0 on success, because a failed job throws instead of returning a code.
		assertEquals(0, ToolRunner.run(new Configuration(), new ConfiguredInvertedIndex(), all));
	}
	
	/** key -> its (..) entries, each line of part-r-00000 being "key\t(..)(..)" */
	private static TreeMap<String, Set<String>> read(File output) throws Exception {
		TreeMap<String, Set<String>> lines = new TreeMap<String, Set<String>>();
		// Only part-r-00000 is read, which is the output file of a single reduce task.
		for (String line : Files.readAllLines(new File(output, "part-r-00000").toPath(),
				StandardCharsets.UTF_8)) {
			String[] keyAndValues = line.split("\t");
			// A set compares postings regardless of the order in which the reducer appended them.
			Set<String> values = new HashSet<String>();
			Matcher m = posting.matcher(keyAndValues[1]);
			while (m.find()) {
				values.add(m.group());
			}
			lines.put(keyAndValues[0], values);
		}
		return lines;
	}
	
	private static Set<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}
	
	@Test
	public void indexesDocumentsAndSearchesTheIndex() throws Exception {
		write("a.txt", "参加编程竞赛\nSearch engine");
		write("b.html", "<html><p>编程</p> The <b>Engine</b></html>");
		write("c.txt", "hypertext");
		// The query is analyzed like the documents, so "the" is dropped and "Engine" becomes
		// "engine".
		run("-Dsearch.text=编程 the Engine");
		
		TreeMap<String, Set<String>> expected = new TreeMap<String, Set<String>>();
		expected.put("参加", set("(a.txt,0)"));
		// Positions count analyzed terms. a.txt gives 参加 0, 编程 1, 竞赛 2, search 3, engine 4. b.html
		// loses its tags and "The", which leaves 编程 at 0 and engine at 1.
		expected.put("编程", set("(a.txt,1)", "(b.html,0)"));
		expected.put("竞赛", set("(a.txt,2)"));
		expected.put("search", set("(a.txt,3)"));
		expected.put("engine", set("(a.txt,4)", "(b.html,1)"));
		expected.put("hypertext", set("(c.txt,0)"));
		assertEquals(expected, read(index));
		
		expected.clear();
		// Search output is keyed by document, with a (term,pos) entry for each query term found.
		// c.txt matches nothing, so it has no line.
		expected.put("a.txt", set("(编程,1)", "(engine,4)"));
		expected.put("b.html", set("(编程,0)", "(engine,1)"));
		assertEquals(expected, read(search));
	}
	
	@Test
	public void existingIndexIsReusedUnlessForced() throws Exception {
		write("x.txt", "alpha");
		run("-Donlyindex=true");
		assertFalse(search.exists());
		
		write("y.txt", "beta");
		run("-Donlyindex=true");
		// y.txt is absent because the existing index was reused, not rebuilt.
		assertEquals(set("alpha"), read(index).keySet());
		
		// forceindex=true deletes and rebuilds the index, which now includes y.txt.
		run("-Donlyindex=true", "-Dforceindex=true");
		assertEquals(set("alpha", "beta"), read(index).keySet());
	}
	
	@Test
	public void aFailedJobFailsTheRun() throws Exception {
		write("x.txt", "alpha");
		try {
			run(); // no search.text, so each search task fails
			fail();
		} catch (IOException e) {
			// The message comes from runSearch when waitForCompletion reports failure.
			assertEquals("search job failed", e.getMessage());
		}
	}
}
