package edu.virginia.bioch.nopt.display.path;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PPaintContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/** A sequence laid out one letter per edge of the path grid, with the residue number
 *  at every tenth letter; the subclasses place the letters across or down. */
public abstract class PSpacedSequence extends PNode {

	protected String seq;
	protected int offset;
	protected int edgeLen;
	protected int center;
	protected int charWidth;
	protected Font font;

	public PSpacedSequence(String s, int off, int el, int cent, int cw, Font nf) {
		seq = s;
		offset = off;
		edgeLen = el;
		center = cent;
		charWidth = cw;
		font = nf;
	}

	public abstract double getX(int i);
	public abstract double getY(int i);
	public abstract int getXNumOffset();
	public abstract int getYNumOffset();

	/** Letter i has its top left corner a charWidth right of and below (getX(i), getY(i)). */
	protected void paint(PPaintContext pc) {
		Graphics2D g = pc.getGraphics();
		g.setFont(font);
		g.setPaint(Color.black);
		int down = charWidth + g.getFontMetrics().getAscent();
		for (int i = 0; i < seq.length(); i++) {
			float x = (float)getX(i) + charWidth;
			float y = (float)getY(i) + down;
			g.drawString(seq.substring(i, i + 1), x, y);
			if ((i + 1) % 10 == 0)
				g.drawString(Integer.toString(i + 1), x + getXNumOffset(), y + getYNumOffset());
		}
	}

}//End of PSpacedSequence class
