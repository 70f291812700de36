package edu.virginia.bioch.nopt.conditions.types;

import edu.virginia.bioch.nopt.alignments.Alignment;
import edu.virginia.bioch.nopt.conditions.Condition;

import java.util.Vector;

/** Passes the alignments whose edges hold all the given edges. */
public class LikeThisCondition extends Condition {

	protected Vector edges;

	public LikeThisCondition(String n, String d, Vector e) {
		super(n, d);
		edges = e;
	}

	public boolean passes(Alignment a) {
		return a.getEdges().containsAll(edges);
	}

}//End of LikeThisCondition class
