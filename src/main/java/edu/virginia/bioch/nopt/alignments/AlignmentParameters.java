/*
 * Parses a '|'-separated parameter string: the first token is a key, and each remaining token is a
 * name=value pair stored as strings in a map. The scoring matrix is built at once from the
 * "scoringMatrix" entry. The numeric and boolean getters parse their entry on every call and throw
 * if it is missing or not a number, while the name and description getters fall back to fixed
 * defaults.
 */
package edu.virginia.bioch.nopt.alignments;

import edu.virginia.bioch.scoringmatrices.ScoringMatrix;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/** Models the parameters shared by a set of alignments.
 *  Constructed from a '|'-delimited string: a key followed by name=value pairs. */
public class AlignmentParameters {

	/**
	 * Raw values keyed by parameter name; if a name repeats, the last value wins.
	 */
	protected Map         valMap;
	protected String      key;
	protected ScoringMatrix sm;
	
	public AlignmentParameters(String s)
		throws Exception {
System.out.println("AlignmentParameters constructor");	
		valMap = new HashMap();
		if (s != null) {
			StringTokenizer t = new StringTokenizer(s,"|");
			// For example, "k1|gapCreate=12|gapExtend=2" gives key "k1" and two map entries; an
			// empty string, or one made only of '|', throws NoSuchElementException here.
			key = t.nextToken();
			while (t.hasMoreTokens()) {
				// Each pair needs both a name and a value, so "a=" or a token without '=' throws
				// NoSuchElementException; text after a second '=' is dropped, so "x=1=2" stores
				// "1".
				StringTokenizer tt = new StringTokenizer(t.nextToken(),"=");
				String name  = tt.nextToken();
				String value = tt.nextToken();
				valMap.put(name,value);
			}
			sm = new ScoringMatrix((String)valMap.get("scoringMatrix"));
		} else {
			// A null string is rejected rather than leaving key and matrix unset.
			throw new Exception("No param string for AlignmentParameters!");
		}
	}//End of AlignmentParameters(String) constructor
		
	public String getKey()               { return key; }
	public int    getGapCreate()         { return Integer.parseInt((String)valMap.get("gapCreate")); }
	public int    getGapExtend()         { return Integer.parseInt((String)valMap.get("gapExtend")); }
	public String getScoringMatrixName() { return (String)valMap.get("scoringMatrix"); }
	public ScoringMatrix getScoringMatrix() { return sm; }
	public int    getOptimalScore()      { return Integer.parseInt((String)valMap.get("optimalScore")); }
	public float  getLowerBoundPercent() { return Float.parseFloat((String)valMap.get("lowerBoundPercent")); }
	public float  getUpperBoundPercent() { return Float.parseFloat((String)valMap.get("upperBoundPercent")); }
	public int    getLowerBound()        { return Integer.parseInt((String)valMap.get("lowerBound")); }
	public int    getUpperBound()        { return Integer.parseInt((String)valMap.get("upperBound")); }
	public int    getMaxRobust()         { return Integer.parseInt((String)valMap.get("maxRobust")); }
	public int    getMinRobust()         { return Integer.parseInt((String)valMap.get("minRobust")); }
	public String getSeq1Name()          {
		String n = (String)valMap.get("seq1Name"); 
		if (n == null) return "sequence1";
		else return n;
	}
	public String getSeq2Name() {
		String n = (String)valMap.get("seq2Name");
		if (n == null) return "sequence2";
		else return n; 
	}
	public String getSeq1Description() {
		String n = (String)valMap.get("seq1Description");
		if (n == null) return "sequence1 desc";
		else return n;
	}
	public String getSeq2Description() {
		String n = (String)valMap.get("seq2Description");
		if (n == null) return "sequence2 desc";
		else return n;
	}

	public String getSeq1()              { return (String)valMap.get("seq1"); }
	public String getSeq2()              { return (String)valMap.get("seq2"); }
	/**
	 * Any nonzero integer counts as true, for example "dna=2"; isLocal works the same way.
	 */
	public boolean isDNA() {
		int x = Integer.parseInt((String)valMap.get("dna"));
		if (x==0) return false;
		else return true;
	}
	public boolean isLocal() {
		int x = Integer.parseInt((String)valMap.get("local"));
		if (x==0) return false;
		else return true;
	}
	public String getAlgorithmName() { return (String)valMap.get("algorithm"); }
	

}//End of AlignmentParameters class
