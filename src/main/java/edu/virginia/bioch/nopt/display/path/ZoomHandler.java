/*
 * Zooms the main view while the mouse is dragged sideways, and applies the same scale factor to
 * two header cameras. The vertical camera is anchored at x 0 and the horizontal one at y 0.
 */
package edu.virginia.bioch.nopt.display.path;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PZoomEventHandler;

import java.awt.geom.Point2D;

//Handler for zooming
public class ZoomHandler extends PZoomEventHandler
{
	private Point2D myZoomPoint;
	protected PCamera horCam, vertCam;

	public ZoomHandler(PCamera hor, PCamera vert)
	{
		super();
		horCam = hor;
		vertCam = vert;
	}
	
	/**
	 * Stores the drag-start point as the zoom anchor that every later step uses.
	 */
	protected void dragActivityFirstStep(PInputEvent aEvent) {
		myZoomPoint = aEvent.getPosition();
		super.dragActivityFirstStep(aEvent);
	}

	protected void dragActivityStep(PInputEvent aEvent) {
		PCamera camera = aEvent.getCamera();
		// Drags that start on either header camera do nothing; those cameras only scale along with
		// the main one.
		if(camera == horCam || camera == vertCam)
		{
			return;
		}
		double dx = aEvent.getCanvasPosition().getX() - getMousePressedCanvasPoint().getX();
		// Example: a drag of 100 pixels to the right gives 1.1, and 100 pixels to the left gives
		// 0.9.
		double scaleDelta = (1.0 + (0.001 * dx));
		double currentScale =  camera.getViewScale();
		double newScale = currentScale * scaleDelta;
		double myMinScale = .05;
		double myMaxScale = 2.0;
			
		// The scale stays within 0.05 to 2.0: at a current scale of 1.9, a factor of 1.1 becomes
		// 2.0 / 1.9 ≈ 1.053.
		if (newScale < myMinScale) {
			scaleDelta = (myMinScale / currentScale);
		}
		if ((myMaxScale > 0) && (newScale > myMaxScale)) {
			scaleDelta = (myMaxScale / currentScale);
		}
		camera.scaleViewAboutPoint(scaleDelta, myZoomPoint.getX(), myZoomPoint.getY());
		vertCam.scaleViewAboutPoint(scaleDelta,0,myZoomPoint.getY());
		horCam.scaleViewAboutPoint(scaleDelta,myZoomPoint.getX(),0);
	}
	
	
}
