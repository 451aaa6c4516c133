/*
 * A posting that is written and read as a Writable between the index map and reduce steps: the
 * document name, then the position. toString gives the form that the reducer concatenates into
 * index lines.
 */
package com.daldanix.invertedindex.mapreduce.posindex;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.io.Writable;

/**
 * A posting: the document a term stands in and its position there, written as "(doc,pos)".
 */
public class ValuePair implements Writable {
	private String doc;
	private int pos;
	
	/**
	 * Lets Hadoop create an empty instance before filling it with readFields.
	 */
	public ValuePair() {
	}
	
	public ValuePair(String doc, int pos) {
		this.doc = doc;
		this.pos = pos;
	}
	
	@Override
	public void write(DataOutput out) throws IOException {
		Text.writeString(out, doc);
		out.writeInt(pos);
	}
	
	@Override
	public void readFields(DataInput in) throws IOException {
		// Reads in the same order that write used.
		doc = Text.readString(in);
		pos = in.readInt();
	}
	
	@Override
	public String toString() {
		// For example, "(a.txt,1)".
		return "(" + doc + "," + pos + ")";
	}
}
