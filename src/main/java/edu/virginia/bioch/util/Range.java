package edu.virginia.bioch.util;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/** One range of sequence positions, both ends inclusive: "12-20", or "7" alone. */
public class Range {

	protected int begin;
	protected int end;

	public Range(String s) {
		int dash = s.indexOf('-');
		if (dash < 0) {
			begin = Integer.parseInt(s.trim());
			end = begin;
		} else {
			begin = Integer.parseInt(s.substring(0, dash).trim());
			end = Integer.parseInt(s.substring(dash + 1).trim());
		}
	}//End of Range(String) constructor

	public Range(int b, int e) {
		begin = b;
		end = e;
	}

	public boolean inRange(int i) {
		return i >= begin && i <= end;
	}

	public int getBegin() { return begin; }
	public int getEnd()   { return end;   }

	/** Reads a comma separated list of ranges, such as "3-9,15-20"; "" gives an empty list. */
	public static List parseRanges(String s) {
		Vector ranges = new Vector();
		StringTokenizer t = new StringTokenizer(s, ",");
		while (t.hasMoreTokens()) {
			ranges.add(new Range(t.nextToken()));
		}
		return ranges;
	}

}//End of Range class
