/*
 * Tests loading whole files through SeqCompare: the sample file's alignments, parameters and
 * annotation table, and that each unreadable line fails the load with its own line number.
 */
package edu.virginia.bioch.nopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.virginia.bioch.nopt.alignments.Alignment;
import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.alignments.AlignmentParameters;

import org.junit.Test;

public class SeqCompareTest {

	@Test
	public void theSampleLoadsItsAlignmentsParametersAndAnnotationsWithTheFirstCurrent() throws Exception {
		SeqCompare sc = TestData.sample();
		AlignmentHandler ah = sc.getAlignmentHandler();
		assertEquals(7, ah.getSize());
		assertEquals(0, ah.getCurrentIndex());
		assertEquals("ubiquitin", ah.getSeq1Name());
		assertEquals("NEDD8", ah.getSeq2Name());
		assertEquals(76, ah.getSeq1().length());
		AlignmentParameters ap = ah.getAlignmentParameters("ub-nedd8");
		int best = Integer.MIN_VALUE;
		for (int i = 0; i < ah.getSize(); i++) {
			ah.setCurrentIndex(i);
			Alignment a = ah.getCurrentAlignment();
			// Every stored score must equal the score recomputed from the alignment's two rows
			// with the ub-nedd8 parameters, and the best of them must equal optimalScore.
			assertEquals(Alignment.calcScore(a.getSeq1(), a.getSeq2(), ap), a.getScore());
			best = Math.max(best, a.getScore());
		}
		assertEquals(ap.getOptimalScore(), best);
		assertEquals(7, sc.getOptionTableModel().getRowCount());
		assertEquals("Helix", sc.getOptionTableModel().getValueAt(1, 0));
		assertEquals("23-34", sc.getOptionTableModel().getValueAt(1, 3));
	}

	@Test
	public void aLineItCantReadFailsTheLoadWithItsNumber() throws Exception {
		String[][] files = {
			{TestData.ACDE, "# a comment", "", "A|nokey|0|0|4|4|24|=4"},
			{TestData.ACDE, "A|k|0|0|4|4|24|=4", "X|k|what"},
			{TestData.ACDE, "A|k|0|0|4|4|24|=4", "O|Helix|no ranges"},
			{"P|k|seq1=ACDE|seq2=ACDE|scoringMatrix=NO_SUCH_MATRIX"},
		};
		int[] lines = {4, 3, 3, 1};
		for (int i = 0; i < files.length; i++) {
			try {
				TestData.load(files[i]);
				fail("loaded " + files[i][files[i].length - 1]);
			} catch (Exception e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("Line " + lines[i] + " "));
			}
		}
		// The parameters alone load, but setCurrentIndex(0) then finds no alignment.
		try {
			TestData.load(TestData.ACDE);
			fail("loaded a file without alignments");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("holds no alignments"));
		}
	}
}
