/*
 * Lays a sequence across the top strip: letter i sits at offset plus i edge lengths, moved by
 * center less charWidth. Its residue numbers are drawn two edge lengths below their letters.
 */
package edu.virginia.bioch.nopt.display.path;

import java.awt.Font;

public class PHorizontalSequence extends PSpacedSequence {

	public PHorizontalSequence(String s, int off, int el, int cent, int cw, Font nf) {
		super(s, off, el, cent, cw, nf);
		super.setBounds(0,0,offset + edgeLen * seq.length(), offset);
	}

	public double getX(int i) {
		return offset + edgeLen * i - charWidth + center;
	}

	public double getY(int i) {
		return 0 - charWidth;
	}

	public int getXNumOffset() {
		return 0;
	}

	public int getYNumOffset() {
		return 2*edgeLen;
	}

}
