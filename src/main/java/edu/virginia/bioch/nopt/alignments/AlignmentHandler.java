package edu.virginia.bioch.nopt.alignments;

import edu.virginia.bioch.nopt.conditions.Condition;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/** Holds the parameters, the alignment set in file order with its current alignment,
 *  the filters, and every edge of the set with its cumulative position. */
public class AlignmentHandler implements EdgeContainer {

	protected HashMap params;       //key -> AlignmentParameters
	protected Vector alignments;
	protected Vector conditions;
	protected HashMap keptKeys;     //EdgeKey -> the kept EdgeKey of that edge
	protected HashMap positions;    //kept EdgeKey -> CumulativePosition
	protected int currentIndex;
	protected int maxLength;
	protected int minScore, maxScore;
	protected float minIdentity, maxIdentity;
	protected float minSimilarity, maxSimilarity;

	public AlignmentHandler() {
		params = new HashMap();
		alignments = new Vector();
		conditions = new Vector();
		keptKeys = new HashMap();
		positions = new HashMap();
		currentIndex = -1;
		maxLength = 0;
		minScore = Integer.MAX_VALUE;
		maxScore = Integer.MIN_VALUE;
		minIdentity = minSimilarity = 1f;
		maxIdentity = maxSimilarity = 0f;
	}//End of AlignmentHandler() constructor

	public void addAlignmentParameters(AlignmentParameters ap) {
		params.put(ap.getKey(), ap);
	}

	public AlignmentParameters getAlignmentParameters(String key) throws Exception {
		AlignmentParameters ap = (AlignmentParameters)params.get(key);
		if (ap == null) throw new Exception("No alignment parameters for key " + key);
		return ap;
	}

	/** Appends the alignment, makes it current and brings every edge's robustness up to date. */
	public void addAlignment(Alignment a) {
		alignments.add(a);
		currentIndex = alignments.size() - 1;
		minScore = Math.min(minScore, a.getScore());
		maxScore = Math.max(maxScore, a.getScore());
		Iterator it = positions.keySet().iterator();
		while (it.hasNext()) {
			EdgeKey key = (EdgeKey)it.next();
			key.setRobustness((double)((CumulativePosition)positions.get(key)).getCount() / alignments.size());
		}
	}

	/** Returns the kept key of this edge, made on its first sighting. */
	public EdgeKey updateEdges(EdgeKey key, double relPos) {
		EdgeKey kept = (EdgeKey)keptKeys.get(key);
		if (kept == null) {
			kept = key.copy();
			keptKeys.put(kept, kept);
			positions.put(kept, new CumulativePosition(relPos));
		} else {
			((CumulativePosition)positions.get(kept)).update(relPos);
		}
		return kept;
	}

	public double getRelativePosition(EdgeKey key) {
		return ((CumulativePosition)positions.get(key)).getCumulativePosition();
	}

	// Filters and stepping: only alignments that pass every condition are visited
	public void addCondition(Condition c) {
		conditions.add(c);
	}

	protected boolean passes(int i) {
		for (int j = 0; j < conditions.size(); j++) {
			if (!((Condition)conditions.get(j)).passes((Alignment)alignments.get(i))) return false;
		}
		return true;
	}

	public int getPassingCount() {
		int n = 0;
		for (int i = 0; i < alignments.size(); i++) {
			if (passes(i)) n++;
		}
		return n;
	}

	public boolean stepForward() {
		for (int i = currentIndex + 1; i < alignments.size(); i++) {
			if (setCurrentIndex(i)) return true;
		}
		return false;
	}

	public boolean stepBackward() {
		for (int i = currentIndex - 1; i >= 0; i--) {
			if (setCurrentIndex(i)) return true;
		}
		return false;
	}

	/** Jumps to the alignment at index i, where there is one that passes the filters. */
	public boolean setCurrentIndex(int i) {
		if (i < 0 || i >= alignments.size() || !passes(i)) return false;
		currentIndex = i;
		return true;
	}

	public int       getCurrentIndex()     { return currentIndex; }
	public int       getSize()             { return alignments.size(); }
	public Alignment getCurrentAlignment() { return (Alignment)alignments.get(currentIndex); }
	public Vector    getCurrentEdges()     { return getCurrentAlignment().getEdges(); }
	public Set       getAllEdges()         { return positions.keySet(); }

	public void updateMaxLength(int l)            { maxLength = Math.max(maxLength, l); }
	public int  getMaxLength()                    { return maxLength; }
	public void updatePercentIdentity(float p)    { minIdentity = Math.min(minIdentity, p); maxIdentity = Math.max(maxIdentity, p); }
	public void updatePercentSimilarity(float p)  { minSimilarity = Math.min(minSimilarity, p); maxSimilarity = Math.max(maxSimilarity, p); }
	public int   getMinScore()                    { return minScore; }
	public int   getMaxScore()                    { return maxScore; }
	public float getMinPercentIdentity()          { return minIdentity; }
	public float getMaxPercentIdentity()          { return maxIdentity; }
	public float getMinPercentSimilarity()        { return minSimilarity; }
	public float getMaxPercentSimilarity()        { return maxSimilarity; }

	// The sequences of the current alignment's parameters
	protected AlignmentParameters current()  { return getCurrentAlignment().getAlignmentParameters(); }
	public String getSeq1()                  { return current().getSeq1(); }
	public String getSeq2()                  { return current().getSeq2(); }
	public String getSeq1Name()              { return current().getSeq1Name(); }
	public String getSeq2Name()              { return current().getSeq2Name(); }
	public String getSeq1Description()       { return current().getSeq1Description(); }
	public String getSeq2Description()       { return current().getSeq2Description(); }

}//End of AlignmentHandler class
