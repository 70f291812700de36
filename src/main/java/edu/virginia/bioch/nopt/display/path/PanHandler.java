/*
 * Pans the main view by each drag's delta and moves the top strip's camera only across and the
 * left strip's only down, so they stay lined up with it. Drags made on either strip's own camera
 * are ignored, and autopan is off.
 */
package edu.virginia.bioch.nopt.display.path;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PPanEventHandler;
import edu.umd.cs.piccolo.util.PDimension;

//Handler for panning: the top strip follows across, the left strip down
public class PanHandler extends PPanEventHandler
{
	protected PCamera horCam, vertCam;

	public PanHandler(PCamera hor, PCamera vert)
	{
		super();
		horCam = hor;
		vertCam = vert;
		setAutopan(false);
	}

	protected void pan(PInputEvent aEvent) {
		PCamera camera = aEvent.getCamera();
		if(camera == horCam || camera == vertCam)
		{
			return;
		}
		PDimension d = aEvent.getDelta();
		camera.translateView(d.getWidth(), d.getHeight());
		horCam.translateView(d.getWidth(), 0);
		vertCam.translateView(0, d.getHeight());
	}

}
