/*
 * Tests for AlignmentDisplayPanel that paint the panel off screen and read pixels back. redColumns
 * draws the panel at its preferred size and checks, for each alignment position, the band above
 * its letters for a red mark, so the tests can see which columns an annotation button colours as
 * it is switched on and off. A second test checks that the preferred height follows the number of
 * wrapped rows when names are shown or the width changes.
 */
package edu.virginia.bioch.nopt.display;

import static org.junit.Assert.assertEquals;

import edu.virginia.bioch.nopt.TestData;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class AlignmentDisplayPanelTest {

	/** The columns of the current alignment with red over their seq1 letter. */
	protected String redColumns(AlignmentDisplayPanel adp) {
		Dimension d = adp.getPreferredSize();
		// The panel gets its preferred size before painting so the image it is drawn into covers
		// all of it.
		adp.setSize(d);
		BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		adp.paint(g);
		g.dispose();
		String marked = "";
		// Half an 'm' width past the start of a column's cell samples that column's middle.
		int middle = adp.normalFontMetrics.charWidth('m') / 2;
		for (int i = 0; i < adp.ah.getCurrentAlignment().getLength(); i++) {
			// Columns wrap every numCharsAcross positions; with 60 across, position 62 is in the
			// second row at leftOffset + 2 * glyphWidth + middle.
			int x = (int)adp.leftOffset + i % adp.numCharsAcross * adp.glyphWidth + middle;
			int top = i / adp.numCharsAcross * adp.totalRowHeight;
			// Only the topOffset pixels at the top of each row are scanned, the band above the
			// seq1 letters.
			for (int y = top; y < top + adp.topOffset; y++) {
				int rgb = img.getRGB(x, y);
				// A pixel counts as red when its red part is over 180 and green and blue are both
				// under 100; the break stops a column from being listed twice.
				if ((rgb >> 16 & 255) > 180 && (rgb >> 8 & 255) < 100 && (rgb & 255) < 100) {
					marked += i + ",";
					break;
				}
			}
		}
		return marked;
	}

	@Test
	public void anAnnotationTurnedOnMarksTheColumnsInItsRanges() throws Exception {
		// Expected columns count from zero, so the annotated seq1 letters 3-5 and 9 appear as
		// columns 2,3,4,8.
		SeqComparePanel scp = TestData.load(TestData.ACDE.replace("ACDE", "ACDEFGHIKL"),
				"A|k|0|0|10|10|0|=2+1=7-1", "O|Helix|helix|3-5,9|Seq 1").getSeqComparePanel();
		// Nothing is red until the annotation's button is clicked.
		assertEquals("", redColumns(scp.adp));
		TestData.button(scp, "helix").doClick();
		assertEquals("2,3,4,8,", redColumns(scp.adp));   // seq1 letters 3-5 and 9
		TestData.button(scp, "helix").doClick();
		assertEquals("", redColumns(scp.adp));

		scp = TestData.load(TestData.ACDE.replace("ACDE", "ACDEFGHIKL"),
				"A|k|0|0|10|10|0|=2+1=7-1", "O|Helix|helix|3-5,9|Both").getSeqComparePanel();
		TestData.button(scp, "helix").doClick();
		assertEquals("3,4,", redColumns(scp.adp));   // 3-5 and 9 on both sequences at once
	}

	@Test
	public void thePanelIsAsHighAsItsRowsWhenNamesAreShownOrItsWidthChanges() throws Exception {
		// This first load only finds how many letters fit in one row at the default width.
		int across = TestData.load(TestData.ACDE, "A|k|0|0|4|4|0|=4").getSeqComparePanel().adp.numCharsAcross;
		String seq = "";
		while (seq.length() < across - 1) seq += "ACDEFGHIKL".charAt(seq.length() % 10);
		SeqComparePanel scp = TestData.load(TestData.ACDE.replace("ACDE", seq),
				"A|k|0|0|" + seq.length() + "|" + seq.length() + "|0|=" + seq.length()).getSeqComparePanel();
		AlignmentDisplayPanel adp = scp.adp;
		adp.setSize(adp.getPreferredSize());
		assertEquals((int)(adp.topOffset + adp.totalRowHeight), adp.getPreferredSize().height);
		TestData.button(scp, "Names").doClick();   // the names take three letters from each row
		assertEquals((int)(adp.topOffset + 2 * adp.totalRowHeight), adp.getPreferredSize().height);
		adp.setSize(2 * adp.getWidth(), adp.getHeight());
		// componentResized is called directly so the panel recomputes its rows for the doubled
		// width, where the names no longer push letters onto a second row.
		adp.componentResized(null);
		assertEquals((int)(adp.topOffset + adp.totalRowHeight), adp.getPreferredSize().height);
	}
}
