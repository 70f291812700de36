/*
 * Draws a sequence as a vertical column: every character sits at the same x just left of the
 * origin, and each index moves it down by one edge length from the offset.
 */
package edu.virginia.bioch.nopt.display.path;

import java.awt.Font;

public class PVerticalSequence extends PSpacedSequence {

	public PVerticalSequence(String s, int off, int el, int cent, int cw, Font nf) {
		super(s, off, el, cent, cw, nf);
		super.setBounds(0,0,offset, offset + edgeLen * seq.length());
	}
	
	public double getX(int i) {
		return 0 - charWidth;
	}

	public double getY(int i) {
		// Example: offset 10, edgeLen 20, charWidth 8, center 5 and i = 2 give 10 + 40 - 8 + 5 =
		// 47.
		return offset + edgeLen * i - charWidth + center;
	}


	public int getXNumOffset() {
		return 2*edgeLen;
	}

	public int getYNumOffset() {
			return 0;
		}

}
