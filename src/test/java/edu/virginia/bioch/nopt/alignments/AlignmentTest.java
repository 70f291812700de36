/*
 * Tests how Alignment builds its rows, edges, identity, similarity and score from a run-length
 * record, and how scoring treats letter case and letters missing from the matrix.
 */
package edu.virginia.bioch.nopt.alignments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import edu.virginia.bioch.nopt.TestData;

import java.io.File;

import org.junit.Test;

public class AlignmentTest {

	@Test
	public void anAlignmentStringGivesItsRowsIdentitySimilarityAndScore() throws Exception {
		AlignmentHandler ah = new AlignmentHandler();
		AlignmentParameters ap = new AlignmentParameters("k|seq1=HEAGAWGHEE|seq2=PDWHEAE|scoringMatrix=BLOSUM62|gapCreate=-10|gapExtend=-2");
		ah.addAlignmentParameters(ap);
		// In the run string, =2 pairs two letters, +4 takes four seq1 letters over gaps, =2 pairs
		// two more, -1 takes one seq2 letter over a gap, and =2 pairs the last two.
		Alignment a = new Alignment("k|0|0|10|7|-20|=2+4=2-1=2", ah);
		assertEquals("HEAGAWGH-EE", a.getSeq1());
		assertEquals("PD----WHEAE", a.getSeq2());
		assertEquals(2f / 11, a.getPercentIdentity(), 1e-6);   // H/H, E/E
		assertEquals(3f / 11, a.getPercentSimilarity(), 1e-6); // and E/D
		// -2 +2 (gap of 4: -18) -2 +8 (gap of 1: -12) -1 +5
		assertEquals(-20, Alignment.calcScore(a.getSeq1(), a.getSeq2(), ap));
		assertEquals(-20, Alignment.calcScore(a.getSeq1().toLowerCase(), a.getSeq2().toLowerCase(), ap));
		assertEquals(11, a.getEdges().size());
		// A gap in seq2 advances only x, and a gap in seq1 advances only y.
		assertEquals("2,2|3,2|A,-", ((EdgeKey)a.getEdges().get(2)).getName());
		assertEquals("8,4|8,5|-,E", ((EdgeKey)a.getEdges().get(8)).getName());
	}

	@Test
	public void aMatrixNamedByPathScoresUnknownLettersAsStar() throws Exception {
		File m = TestData.write("# a small matrix", "   A  C  *", "A  4  0 -4", "C  0  9 -4", "* -4 -4  1");
		AlignmentParameters ap = new AlignmentParameters("k|scoringMatrix=" + m.getPath() + "|gapCreate=-10|gapExtend=-1");
		assertEquals(4 + 9 - 4 + 1, Alignment.calcScore("AcWW", "aCAY", ap));
	}

	@Test
	public void anUnknownParameterKeyIsRefused() throws Exception {
		try {
			new AlignmentHandler().getAlignmentParameters("nokey");
			fail();
		} catch (Exception e) {
			assertEquals("No alignment parameters for key nokey", e.getMessage());
		}
	}
}
