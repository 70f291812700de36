package edu.virginia.bioch.nopt.alignments;

import java.util.Set;
import java.util.Vector;

public interface EdgeContainer {
	
	/** Returns the current edges in the container. */
	Vector  				getCurrentEdges();
	/**
	 * Being a Set, it holds no duplicate edges.
	 */
	Set						getAllEdges();
	String               	getSeq1();
	String               	getSeq2();
	
}//End of EdgeContainer interface
