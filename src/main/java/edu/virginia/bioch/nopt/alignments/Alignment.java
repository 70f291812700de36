package edu.virginia.bioch.nopt.alignments;

import edu.virginia.bioch.scoringmatrices.ScoringMatrix;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/** Models an Alignment (complete or partial)
 *  and can be constructed from either:
 *  a: a single '|'-delimited String holding the parameter key, indexes, score
 *  	and a run-length encoded alignment
 *  or
 *  b: a set of specific values such as seq1, seq2, begin/endIndexes, etc. */
public class Alignment {
	protected float _percentSimilarity;
	protected float _percentIdentity;
	protected Vector _edges;
	protected int _length;
	protected String _seq1;
	protected String _seq2;
	protected String _paramKey;
	protected int _score;
	protected int _begin1Index;
	protected int _begin2Index;
	protected int _end1Index;
	protected int _end2Index;
	protected AlignmentHandler ah;
	
	/**
	 * Run markers of the compressed alignment string; aligned strings use '-' for gaps in either
	 * sequence.
	 */
	public static final char match = '=';
	public static final char botGap = '+'; //gap in seq2
	public static final char topGap = '-'; //gap in seq1
	
	// String constructor ---------------------------------------
	public Alignment(String s, AlignmentHandler ah)
		throws IllegalStateException, IOException, IllegalAccessException, 
			ClassNotFoundException, NoSuchFieldException, SecurityException {
System.out.println("Alignment constructor");
		
		// Assigned before parsing because uncompress looks up the parameters through ah.
		this.ah = ah;
		if (!_parseInput(s)) {
			throw new IllegalStateException("couldn't parse string:\n" + s);
		}
		_constructor();
	}//End of Alignment() constructor
	
	// non-String constructor -------------------------------------------------
	public Alignment(AlignmentHandler ah,
			String s1, String s2, String pk, int bi1, int bi2, int ei1, int ei2) {
		// Fields, the parameter key above all, must be set before calcScore, which looks up
		// parameters by _paramKey.
		this.ah = ah;
		_seq1       = s1.toUpperCase();
		_seq2       = s2.toUpperCase();
		_paramKey    = pk;
		_begin1Index = bi1;
		_begin2Index = bi2;
		_end1Index   = ei1;
		_end2Index   = ei2;
		_score    = calcScore(s1, s2, getAlignmentParameters());
		_constructor();
	}
	
	// Utility methods --------------------------------------------
	
	private void _constructor() {
		_length            = _seq1.length();
		AlignmentParameters ap = getAlignmentParameters();
		ScoringMatrix sm   = ap.getScoringMatrix();
		int simCount       = 0;
		int matchCount     = 0;
		
	    // x and y are positions in the parameter sequences: a letter in seq1 advances x, a letter
	    // in seq2 advances y, and a double gap advances neither.
	    _edges = new Vector();
	    int x = _begin1Index;
	    int y = _begin2Index;
	    int prevX = _begin1Index;
	    int prevY = _begin2Index;
		// Larger begin index. With begin indexes 3 and 5 and length 10, column 0 gets relPos 5/15
		// and the last column 14/15.
		int dispOffset = (_begin1Index > _begin2Index) ? _begin1Index : _begin2Index;

		// One key object is reset for every column, so each entry in _edges is what updateEdges
		// returns.
		EdgeKey key = new EdgeKey();

		for (int i=0; i < _length; i++) {
			char a = _seq1.charAt(i); // the characters at this alignment column
			char b = _seq2.charAt(i); // could be  two letters, a dash & letter, a letter & dash
			if (  a != '-') {//have letter in seq1 for this column
				if (  b != '-') { //have letter in seq2 for this column
					if (a == b) //case of a letter match, where a==b 
						matchCount++;
					if (sm.score(a,b) > 0) //the cell in the scoring matrix with these two letters is positive
						simCount++;
					x++;
					y++;
				} else // gap in seq2
					x++;
			} else if (  b != '-' ) { //gap in seq1
				y++;
			} else { //both are gaps, don't update the simCount or the matchCount
			}
			
			double relPos = (double)(i+dispOffset)/(_length + dispOffset); 			
			key.set(prevX, prevY, x, y, a, b);
			
			ah.updateMaxLength(_length + dispOffset);
			_edges.add(ah.updateEdges(key, relPos));
			
			prevX = x;
			prevY = y;
		}
		
	    // Gap columns count in the length. A zero length gives NaN for both values.
	    _percentIdentity   = (float)matchCount / _length;
	    _percentSimilarity = (float)simCount / _length; //includes identical pairs
	    
	    ah.updatePercentIdentity(_percentIdentity);
	    ah.updatePercentSimilarity(_percentSimilarity);
	}
	
	/**
	 * For (2,3,3,4,"A","C") this gives "2,3|3,4|A,C".
	 */
	private String createKey(int px, int py, int x, int y, String a, String b) {
		String s1 =  Integer.toString(px) + "," + Integer.toString(py);
		String s2 = Integer.toString(x) + "," + Integer.toString(y);
		String s3 = a + "," + b;
		return s1 + "|" + s2 + "|" + s3;
	}
	
	/** Returns the edges of this alignment, one per alignment column,
	 *  as obtained from the AlignmentHandler. */
	public Vector getEdges() {
		return _edges;
	}
	
	/* Input format:
	 * paramKey|begin1|begin2|end1|end2|score|compressedAlignment */
	private boolean _parseInput(String inputString)
		throws IOException, IllegalStateException {
			
		// Needs all seven '|' tokens. Fewer tokens throw NoSuchElementException, and a non-numeric
		// index or score throws NumberFormatException.
		if (inputString != null) {
			StringTokenizer t = new StringTokenizer(inputString,"|");
			_paramKey = t.nextToken();
			_begin1Index = Integer.parseInt(t.nextToken());
			_begin2Index = Integer.parseInt(t.nextToken());
			_end1Index = Integer.parseInt(t.nextToken());
			_end2Index = Integer.parseInt(t.nextToken());
			_score  = Integer.parseInt(t.nextToken());			
			// uncompress run-length encoded alignment string here
			String compressedString = t.nextToken();
			uncompress(compressedString);
		} else {
			return false;
		}
		return true;
	}
	
	/** The compressed string is run-length encoded: each run starts with
	 *  match, topGap (gap in seq1) or botGap (gap in seq2) followed by its length.
	 *  The aligned sequences are rebuilt from the parameter sequences,
	 *  starting at the begin indexes. */
	private void uncompress(String compressedString) {
		StringBuffer compressedBuffer = new StringBuffer(compressedString);
		AlignmentParameters ap = getAlignmentParameters();
		StringBuffer ps1 = new StringBuffer(ap.getSeq1());
		StringBuffer ps2 = new StringBuffer(ap.getSeq2());
		StringBuffer s1 = new StringBuffer();
		StringBuffer s2 = new StringBuffer();		
		StringBuffer num = new StringBuffer();
		// Begin indexes are 0-based positions in the parameter sequences.
		int s1Count = _begin1Index;
		int s2Count = _begin2Index;
		char sentinel = '0';
		int count;
		
		int i = 0;
		while (i < compressedBuffer.length()) {
			sentinel = compressedBuffer.charAt(i++);
			
			// Every character up to the next run marker is taken as the run length. A marker with
			// no digits makes parseInt throw.
			while (i < compressedBuffer.length() 
				   && compressedBuffer.charAt(i) != match
				   && compressedBuffer.charAt(i) != topGap
				   && compressedBuffer.charAt(i) != botGap) {
				num.append(compressedBuffer.charAt(i++));
			}
			
			count = Integer.parseInt(num.toString());
			num.delete(0,num.length());
			
			// With parameter sequences "ABCD" and "ABXY", begin indexes 0 and input "=2-1+1", this
			// gives "AB-C" and "ABX-". A run with any other leading character adds nothing.
			if (sentinel == match) {
				while (count > 0) {
					s1.append(ps1.charAt(s1Count++));
					s2.append(ps2.charAt(s2Count++));
					--count;
				}
			} else if (sentinel == topGap) {
				while (count > 0) {
					s1.append("-");
					s2.append(ps2.charAt(s2Count++));
					--count;
				}
			} else if (sentinel == botGap) {
				while (count > 0) {
					s1.append(ps1.charAt(s1Count++));
					s2.append("-");
					--count;
				}
			}
		}
		_seq1 = new String(s1);
		_seq2 = new String(s2);			
	}
	
	public String getSeq1()          { return _seq1;           }
	public String getSeq2()          { return _seq2;           }
	public int    getScore()         { return _score;          }
	public float  getPercentSimilarity() { return _percentSimilarity; }
	public float  getPercentIdentity()   { return _percentIdentity;   }
	public int    getLength()        { return _length;         }
	public int    getBegin1Index()   { return _begin1Index;    }
	public int    getBegin2Index()   { return _begin2Index;    }
	public int    getEnd1Index()     { return _end1Index;      }
	public int    getEnd2Index()     { return _end2Index;      }
	public String getParamKey()      { return _paramKey;       }
	
	/**
	 * Exceptions from the lookup are printed and swallowed, and null is returned instead.
	 */
	public AlignmentParameters getAlignmentParameters() {
		AlignmentParameters ap = null;
		try {
			ap = ah.getAlignmentParameters(_paramKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ap;
	}
	    
	/** Calculate alignment score given two aligned strings. */
	public static int calcScore(String seq1, String seq2, AlignmentParameters ap) { 
		// A length mismatch is only reported; the loop runs over seq1's length.
		if (seq1.length() != seq2.length()) 
			System.out.println("seqs not the same length: " + seq1.length() + "  " + seq2.length() + "  Bad things iminent!");    
    
		int totalScore = 0;
		int seq1GapCount = 0;
		int seq2GapCount = 0;
		char gap = '-';
		int gapCreate = ap.getGapCreate();
		int gapExtend = ap.getGapExtend();
		ScoringMatrix sm = ap.getScoringMatrix();
    
    
		// A gap run is charged only when it ends: gapCreate + gapExtend * run length. With -12 and
		// -2, a 3-column gap adds -18. Penalties are added as given.
		for (int i=0; i < seq1.length(); i++) {
			if ((seq1.charAt(i) != gap) && (seq2.charAt(i) != gap)) {
				totalScore += sm.score(seq1.charAt(i),seq2.charAt(i));
				if (seq1GapCount > 0) {
					totalScore += gapCreate + (gapExtend * seq1GapCount);
				}
				if (seq2GapCount > 0) {
					totalScore += gapCreate + (gapExtend * seq2GapCount);
				}
				seq1GapCount = 0;
				seq2GapCount = 0;
			} else if ((seq1.charAt(i) != gap) && (seq2.charAt(i) == gap)) {
				seq2GapCount++;
				if (seq1GapCount > 0) {
					totalScore += gapCreate + (gapExtend * seq1GapCount);
					seq1GapCount = 0;
				}
			} else if ((seq1.charAt(i) == gap) && (seq2.charAt(i) != gap)) {
				seq1GapCount++;
				if (seq2GapCount > 0) {
					totalScore += gapCreate + (gapExtend * seq2GapCount);
					seq2GapCount = 0;
				}        
			} else {
				// A double-gap column neither scores nor ends an open gap run.
				System.out.println("Not counting double gap at "+
						seq1.charAt(i) + "  and  " + 
						seq2.charAt(i));
			}
		}
		// Gap runs still open at the end are charged here.
		if (seq1GapCount > 0) {
			totalScore += gapCreate + (gapExtend * seq1GapCount);
		}
		if (seq2GapCount > 0) {
			totalScore += gapCreate + (gapExtend * seq2GapCount);
		}    

		return totalScore;
	}	
}
