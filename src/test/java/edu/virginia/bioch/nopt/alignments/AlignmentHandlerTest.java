/*
 * Tests that AlignmentHandler keeps one EdgeKey per distinct edge, tracks each edge's robustness
 * and mean relative position, and steps only through filtered alignments.
 */
package edu.virginia.bioch.nopt.alignments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.virginia.bioch.nopt.TestData;
import edu.virginia.bioch.nopt.conditions.types.LikeThisCondition;

import java.util.Vector;

import org.junit.Test;

public class AlignmentHandlerTest {

	protected EdgeKey key(int px, int py, int x, int y, char a, char b) {
		EdgeKey k = new EdgeKey();
		k.set(px, py, x, y, a, b);
		return k;
	}

	@Test
	public void robustnessAndRelativePositionsOverTwoAlignmentsThatShareEdges() throws Exception {
		// =4 gives AA, CC, DD, EE; =1+1-1=2 gives AA, C over a gap, a gap over C, DD, EE, so there
		// are six distinct edges.
		AlignmentHandler ah = TestData.load(TestData.ACDE, "A|k|0|0|4|4|24|=4", "A|k|0|0|4|4|-9|=1+1-1=2").getAlignmentHandler();
		assertEquals(6, ah.getAllEdges().size());
		EdgeKey aa = key(0, 0, 1, 1, 'A', 'A');
		EdgeKey cc = key(1, 1, 2, 2, 'C', 'C');
		EdgeKey cGap = key(1, 1, 2, 1, 'C', '-');
		Vector first = ((Alignment)ah.alignments.get(0)).getEdges();
		ah.setCurrentIndex(1);
		assertSame(first.get(0), ah.getCurrentEdges().get(0)); // one kept key per edge
		assertEquals(aa, first.get(0));
		// Robustness is the edge's count over the alignment count: DD is in 2 of 2, CC only in the
		// first, the C gap edge only in the second.
		assertEquals(1.0, ((EdgeKey)first.get(2)).getRobustness(), 1e-9);  // DD in both
		assertEquals(0.5, ((EdgeKey)first.get(1)).getRobustness(), 1e-9);  // CC in one
		assertEquals(0.5, ((EdgeKey)ah.getCurrentEdges().get(1)).getRobustness(), 1e-9);
		// DD at column 2 of 4 and column 3 of 5
		assertEquals((0.5 + 0.6) / 2, ah.getRelativePosition((EdgeKey)first.get(2)), 1e-9);
		// A relative position is the column index over the alignment length: CC at 1 of 4, the C
		// gap edge at 1 of 5.
		assertEquals(0.25, ah.getRelativePosition(cc), 1e-9);
		assertEquals(0.2, ah.getRelativePosition(cGap), 1e-9);
		assertEquals(5, ah.getMaxLength());
		assertEquals(-9, ah.getMinScore());
	}

	@Test
	public void steppingVisitsOnlyAlignmentsThatPassTheConditions() throws Exception {
		// Alignments 0 and 2 hold CC and pass, while 1 and 3 fail. Loading leaves index 0 current,
		// so each step skips index 1.
		AlignmentHandler ah = TestData.load(TestData.ACDE, "A|k|0|0|4|4|24|=4", "A|k|0|0|4|4|-9|=1+1-1=2",
				"A|k|0|0|4|4|24|=4", "A|k|0|0|4|4|-9|=1+1-1=2").getAlignmentHandler();
		Vector cc = new Vector();
		cc.add(key(1, 1, 2, 2, 'C', 'C'));
		ah.addCondition(new LikeThisCondition("Edges: CC", "1,1|2,2|C,C", cc));
		assertEquals(2, ah.getPassingCount());
		assertTrue(ah.stepForward());
		assertEquals(2, ah.getCurrentIndex());
		assertFalse(ah.stepForward());   // none left: stays put
		assertEquals(2, ah.getCurrentIndex());
		assertTrue(ah.stepBackward());
		assertEquals(0, ah.getCurrentIndex());
		assertFalse(ah.stepBackward());
		assertFalse(ah.setCurrentIndex(1));
		assertFalse(ah.setCurrentIndex(4));
		assertEquals(0, ah.getCurrentIndex());
	}
}
