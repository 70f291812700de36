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
		adp.setSize(d);
		BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		adp.paint(g);
		g.dispose();
		String marked = "";
		int middle = adp.normalFontMetrics.charWidth('m') / 2;
		for (int i = 0; i < adp.ah.getCurrentAlignment().getLength(); i++) {
			int x = (int)adp.leftOffset + i % adp.numCharsAcross * adp.glyphWidth + middle;
			int top = i / adp.numCharsAcross * adp.totalRowHeight;
			for (int y = top; y < top + adp.topOffset; y++) {
				int rgb = img.getRGB(x, y);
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
		SeqComparePanel scp = TestData.load(TestData.ACDE.replace("ACDE", "ACDEFGHIKL"),
				"A|k|0|0|10|10|0|=2+1=7-1", "O|Helix|helix|3-5,9|Seq 1").getSeqComparePanel();
		assertEquals("", redColumns(scp.adp));
		TestData.button(scp, "helix").doClick();
		assertEquals("2,3,4,8,", redColumns(scp.adp));   // seq1 letters 3-5 and 9
		TestData.button(scp, "helix").doClick();
		assertEquals("", redColumns(scp.adp));
	}
}
