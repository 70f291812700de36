package edu.virginia.bioch.nopt.display.path;

import edu.umd.cs.piccolo.nodes.PPath;

/** A PPath that takes many segments without the bounds update and repaint
 *  that moveTo/lineTo make per segment; fastFinish() makes them once. */
public class PFastPath extends PPath {

	public void fastMoveTo(float x, float y) {
		getPathReference().moveTo(x, y);
	}

	public void fastLineTo(float x, float y) {
		getPathReference().lineTo(x, y);
	}

	public void fastFinish() {
		updateBoundsFromPath();
		invalidatePaint();
	}

}//End of PFastPath class
