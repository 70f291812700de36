/*
 * Tests for PathDisplay on the sample AlignmentHandler. One path holds all edges and another holds
 * the current alignment's edges; the second follows Step Forward once PathDisplay listens to the
 * SeqComparePanel. Robustness marks stay hidden until a toggle button shows them. Both segments
 * helpers reduce drawn paths and EdgeKeys to the same "x1,y1-x2,y2" strings so the two can be
 * compared as sets.
 */
package edu.virginia.bioch.nopt.display.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.umd.cs.piccolo.nodes.PPath;
import edu.virginia.bioch.nopt.SeqCompare;
import edu.virginia.bioch.nopt.TestData;
import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.alignments.EdgeKey;
import edu.virginia.bioch.nopt.display.SeqComparePanel;

import java.awt.geom.PathIterator;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

public class PathDisplayTest {

	/** The segments of a path, each as "x1,y1-x2,y2" in grid steps. */
	protected Set segments(PPath path) {
		Set s = new HashSet();
		// currentSegment can fill up to three points, hence six floats, but only the first point
		// is read.
		float[] c = new float[6];
		String from = null;
		for (PathIterator it = path.getPathReference().getPathIterator(null); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			// A point is mapped back to grid steps; x = offset + 2 * edgeLen, y = offset + edgeLen
			// gives "2,1".
			String at = (int)(c[0] - PathDisplay.offset) / PathDisplay.edgeLen + "," + (int)(c[1] - PathDisplay.offset) / PathDisplay.edgeLen;
			// Only a line-to adds a segment; a move-to just sets the next start, so breaks in a
			// path add nothing.
			if (type == PathIterator.SEG_LINETO) s.add(from + "-" + at);
			from = at;
		}
		return s;
	}

	protected Set segments(Collection edges) {
		Set s = new HashSet();
		for (Iterator it = edges.iterator(); it.hasNext();) {
			EdgeKey k = (EdgeKey)it.next();
			s.add(k.getBeginX() + "," + k.getBeginY() + "-" + k.getEndX() + "," + k.getEndY());
		}
		return s;
	}

	@Test
	public void thePathsFollowTheSetAndTheMainPanelsSteps() throws Exception {
		SeqCompare sc = TestData.sample();
		AlignmentHandler ah = sc.getAlignmentHandler();
		SeqComparePanel scp = sc.getSeqComparePanel();
		PathDisplay pd = new PathDisplay(ah);
		scp.addActionListener(pd);   // as ShowPathDisplayAction joins them
		assertEquals(segments(ah.getAllEdges()), segments(pd.allEdges));
		assertEquals(segments(ah.getCurrentEdges()), segments(pd.someEdges));
		TestData.button(scp, "Step Forward").doClick();
		assertEquals(1, ah.getCurrentIndex());
		assertEquals(segments(ah.getCurrentEdges()), segments(pd.someEdges));
		// The step from grid point 1,1 to 2,1 shows the path has switched to alignment 1's edges.
		assertTrue(segments(pd.someEdges).contains("1,1-2,1"));   // =1+1=2-1=72
	}

	@Test
	public void theRobustnessHighlightShowsAndHidesTheMarks() throws Exception {
		PathDisplay pd = new PathDisplay(TestData.sample().getAlignmentHandler());
		// The handler's edge collection has one robustness mark per edge.
		assertEquals(pd.ec.getAllEdges().size(), pd.robustPPaths.size());
		PPath mark = (PPath)pd.robustPPaths.get(0);
		// Marks start hidden, and each click of the button flips them.
		assertFalse(mark.getVisible());
		TestData.button(pd, "Robustness Highlight").doClick();
		assertTrue(mark.getVisible());
		TestData.button(pd, "Robustness Highlight").doClick();
		assertFalse(mark.getVisible());
	}
}
