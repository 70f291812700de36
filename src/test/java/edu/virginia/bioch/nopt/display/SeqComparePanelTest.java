/*
 * Tests for SeqComparePanel, run against TestData.sample(). A filter added through a property
 * change makes the step buttons skip alignments that fail it, and the location field jumps
 * straight to an index, each action being passed on to the panel's listeners. Dragging in the edit
 * panel and then processing adds a new alignment, which becomes the current one with a recomputed
 * score.
 */
package edu.virginia.bioch.nopt.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.virginia.bioch.nopt.SeqCompare;
import edu.virginia.bioch.nopt.TestData;
import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.alignments.EdgeKey;
import edu.virginia.bioch.nopt.conditions.types.LikeThisCondition;
import edu.virginia.bioch.nopt.editor.EditAlignmentPanel;
import edu.virginia.bioch.nopt.options.Option;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import org.junit.Test;

public class SeqComparePanelTest {

	@Test
	public void theStepButtonsVisitOnlyWhatPassesANewFilterAndTellTheListeners() throws Exception {
		SeqCompare sc = TestData.sample();
		AlignmentHandler ah = sc.getAlignmentHandler();
		SeqComparePanel scp = sc.getSeqComparePanel();
		// Records each action command in the order it is heard; it is final so the anonymous
		// listener can reach it.
		final Vector heard = new Vector();
		scp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { heard.add(String.valueOf(e.getActionCommand())); }
		});
		// the third column's edge, I/I, which alignment 1 (=1+1=2-1=72) lacks
		Vector only = new Vector();
		// Edge index 2 is the third column's edge, which alignment 1 lacks.
		only.add(ah.getCurrentEdges().get(2));
		// The event has scp.adp as its source and carries a LikeThisCondition built from that one
		// edge.
		scp.propertyChange(new PropertyChangeEvent(scp.adp, "add new condition to list", null,
				new LikeThisCondition("Edges: " + ((EdgeKey)only.get(0)).getName(), "", only)));
		assertEquals(1, scp.filters.getSize());
		TestData.button(scp, "Step Forward").doClick();
		// Alignment 1 lacks the filter's edge, so stepping forward from 0 skips it and lands on 2.
		assertEquals(2, ah.getCurrentIndex());
		TestData.button(scp, "Step Backward").doClick();
		// Stepping back from 2 skips 1 again and returns to 0.
		assertEquals(0, ah.getCurrentIndex());
		scp.location.setText("5");
		scp.location.postActionEvent();
		assertEquals(5, ah.getCurrentIndex());
		// String.valueOf turns a missing command into "null"; that first entry comes before the
		// step and location actions.
		assertEquals("[null, Step Forward, Step Backward, Location]", heard.toString());
		// The status text is passed as the message, so a failure shows what was actually
		// displayed.
		assertTrue(scp.status.getText(), scp.status.getText().startsWith("Alignment 5 of 7 (6 pass the filters)   score 213 [212, 238]"));
	}

	protected void drag(EditAlignmentPanel eap, int column, int y) {
		// The press is at x 1 and the drag ends past the given column; with a glyph width of 10,
		// column 10 ends at x 121. The y value picks the seq1 or seq2 row.
		int x = 10 + (column + 1) * Option.getGlyphWidth() + 1;
		eap.dispatchEvent(new MouseEvent(eap, MouseEvent.MOUSE_PRESSED, 0, 0, 1, y, 1, false));
		eap.dispatchEvent(new MouseEvent(eap, MouseEvent.MOUSE_DRAGGED, 0, 0, x, y, 1, false));
	}

	@Test
	public void anEditAddsANewCurrentAlignmentWithItsScoreRecomputed() throws Exception {
		SeqCompare sc = TestData.sample();
		AlignmentHandler ah = sc.getAlignmentHandler();
		EditAlignmentPanel eap = sc.getSeqComparePanel().eap;
		drag(eap, 10, 35);   // a gap in seq1 before its eleventh letter
		drag(eap, 20, 55);   // and one in seq2 before its twenty-first
		// process applies both pending gaps; the test expects it to return true.
		assertTrue(eap.process());
		// The sample holds seven alignments, so the edited one is the eighth, at index 7.
		assertEquals(8, ah.getSize());
		assertEquals(7, ah.getCurrentIndex());
		assertEquals(172, ah.getCurrentAlignment().getScore());   // =10-1=9+1=56
		assertEquals('-', ah.getCurrentAlignment().getSeq1().charAt(10));
		assertEquals('-', ah.getCurrentAlignment().getSeq2().charAt(20));
	}
}
