package edu.virginia.bioch.nopt.options;

import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.alignments.EdgeKey;

import java.util.Iterator;
import java.util.Vector;

/** Holds the annotations (Options) in file order. */
public class OptionHandler {

	protected AlignmentHandler ah;
	protected Vector options;

	public OptionHandler(AlignmentHandler ah) {
		this.ah = ah;
		options = new Vector();
	}

	public void addOption(Option o) {
		options.add(o);
	}

	public Vector getOptionVector() {
		return options;
	}

	/** Hands every edge of the alignment set to each annotation. */
	public void initializeOptions() {
		// Each annotation gets every edge of the whole alignment set, not only the current
		// alignment's. An annotation added after this call gets no edges.
		for (int i = 0; i < options.size(); i++) {
			// A fresh iterator is taken for each annotation, because an iterator is used up after
			// one pass.
			Iterator it = ah.getAllEdges().iterator();
			while (it.hasNext()) {
				((Option)options.get(i)).addKey((EdgeKey)it.next());
			}
		}
	}

}//End of OptionHandler class
