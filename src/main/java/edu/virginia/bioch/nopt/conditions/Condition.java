package edu.virginia.bioch.nopt.conditions;

import edu.virginia.bioch.nopt.alignments.Alignment;

/** A filter on the alignment set: the test that an alignment passes, listed by its name. */
public abstract class Condition {

	protected String name;
	protected String description;

	public Condition(String n, String d) {
		name = n;
		description = d;
	}

	public abstract boolean passes(Alignment a);

	public String toString() {
		return name;
	}

}//End of Condition class
