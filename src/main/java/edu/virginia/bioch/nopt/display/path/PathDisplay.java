/*
 * Draws a dot-plot style grid of two sequences in a Piccolo canvas. Every edge from the
 * EdgeContainer is drawn in red as one shared path, and the current edges are drawn in blue on
 * top. Optional robustness circles, shaded on a green scale, are created once and then only shown
 * or hidden. Custom pan and zoom handlers keep the two sequence label strips in step with the
 * grid. A mouse handler draws highlight bands at the hovered cell and, while Alt is held, a
 * constraint rectangle. Action events redraw the blue edges from ec.getCurrentEdges(), and the
 * checkbox event toggles the circles.
 */
package edu.virginia.bioch.nopt.display.path;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.virginia.bioch.nopt.alignments.EdgeContainer;
import edu.virginia.bioch.nopt.alignments.EdgeKey;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class PathDisplay extends JPanel implements ActionListener, ItemListener
{
	//Piccolo
	protected PCanvas canvas;

	//Possible edges
	protected PFastPath allEdges;
	
	//Chosen edges
	protected PFastPath someEdges;
	
	//Extent of highlight rectangles and layout of the sequence grid
	public static final int bigLength = 10000;
	/**
	 * Grid origin: node index i maps to offset + i * edgeLen, so i = 3 gives 20 + 48 = 68.
	 */
	public static final int offset = 20;
	public static final int charWidth = 12;
	//Make sure this is even
	public static final int space = 4;
	/**
	 * Exact only because space is even; here it is 2, used to centre thin bands in the gap between
	 * characters.
	 */
	public static final int halfSpace = space/2;
	/**
	 * Pitch of one grid cell, one character plus its gap: 12 + 4 = 16.
	 */
	public static final int edgeLen = charWidth + space;
	
	//Contains list of edge objects
	protected EdgeContainer ec;
	
	//Sequneces
	protected String seq1;
	protected String seq2;
		
	//Colors so far
	protected Color boxColor;
	//constrain area color
	protected Color constrainColor;
	
	//Cache PPaths for robustestmetric so don't have to re-create objects and 
	//add to canvas. It will get too slow. 
	protected Vector robustPPaths ;
	/**
	 * Starts false to match the unchecked box, and each item event flips it rather than reading
	 * the box.
	 */
	protected boolean displayRobust;
	
	
	public PathDisplay(EdgeContainer ec)
	{
		long startTime = System.currentTimeMillis();
		this.ec = ec;
		seq1  = ec.getSeq1();
		seq2 = ec.getSeq2();
		
		//Define box and constrain window colors
		boxColor = new Color(255, 255, 140); 
		constrainColor = Color.lightGray;
		
		
		// greens[0] is white and greens[1..10] get rising saturation; a robustness r picks
		// greens[Math.round(r * 10)], so r = 0.37 gives index 4, and r must stay within about 0 to
		// 1 to land inside the array.
		int numColors = 10;
		Color greens[] = new Color[numColors + 1]; 
		greens[0] = Color.white;
		for(int i = 1; i < greens.length; i++)
		{
			greens[i] = new Color(Color.HSBtoRGB(.35f, (float)(i)/(float)numColors ,.95f));
		}

		
		displayRobust = false;
		
		
		setPreferredSize(new Dimension(800,800));
		
		
		setLayout(new BorderLayout());
		canvas = new PCanvas();
		add(canvas, BorderLayout.CENTER);
		JCheckBox robust = new JCheckBox("Robustness Highlight");
		robust.setName("Robustness Highlight");
		robust.addItemListener(this);
		add(robust, BorderLayout.SOUTH);
		
		Font smallFont = new Font("Times", Font.PLAIN, 8);
		Font normalFont = new Font("Times", Font.PLAIN, 12);
		
		// Passed to both sequence nodes as the label centring gap.
		int center = space;
		
		
		//Draw all edges.
		 robustPPaths = new Vector();
		 allEdges = new PFastPath();
		 
		Iterator it = ec.getAllEdges().iterator();
		
		
		while(it.hasNext())
		{
			EdgeKey key = (EdgeKey)it.next();
			int prevX = key.getBeginX();
			int prevY = key.getBeginY();
			
			int x = key.getEndX();
			int y = key.getEndY();
			
			
			// Each edge is its own move-then-line segment in one path node, so thousands of edges
			// cost a single scene-graph child.
			allEdges.fastMoveTo(offset + prevX * edgeLen, offset + prevY * edgeLen);
			allEdges.fastLineTo(offset + x * edgeLen, offset + y * edgeLen);		
			
			float rob = (float)key.getRobustness();
			
			// The circle's bounding box starts at the edge's begin node, so it sits to the lower
			// right of that point with diameter 14.
			PPath robPath=  PPath.createEllipse(offset + prevX * edgeLen, offset + prevY * edgeLen, edgeLen - 2, edgeLen - 2);
			
			robPath.setStrokePaint(greens[ Math.round(rob *numColors)]);
			robPath.setPaint(greens[ Math.round(rob *numColors)]);
			
			canvas.getLayer().addChild(robPath);
			// Hidden at first and cached in robustPPaths so the toggle never rebuilds them.
			robPath.setVisible(displayRobust);
			
			
			robustPPaths.add(robPath);
		}
		// Must follow the last segment and come before the path is added and styled.
		allEdges.fastFinish();
		canvas.getLayer().addChild(allEdges);
		allEdges.setStroke(new BasicStroke(1.0f));
		allEdges.setStrokePaint(Color.red);

		
	
		//Draw left over highlighted edges.
		drawSomeEdges();
		
		//Draw Horizontal strand
		PCamera topCam = new PCamera();
		// An 80-pixel strip along the top for seq1; the vertical camera below is the matching
		// 80-pixel strip on the left for seq2.
		topCam.setBounds(0,0,800,80);
		
		PLayer topLay = new PLayer();
		PHorizontalSequence phor = new PHorizontalSequence(seq1, offset, edgeLen, center, charWidth, normalFont);
		topLay.addChild(phor);
		topCam.addLayer(topLay);
		
		// Attached to the main camera so the strips overlay the grid rather than scroll with it.
		canvas.getCamera().addChild(topCam);
		
		
		//Draw Vertical Strand
		PCamera vertCam = new PCamera();
		vertCam.setBounds(0,0,80,800);
		
		PLayer vertLay = new PLayer();
		PVerticalSequence pvert = new PVerticalSequence(seq2, offset, edgeLen, center, charWidth, normalFont);
		vertLay.addChild(pvert);
		vertCam.addLayer(vertLay);
		
		canvas.getCamera().addChild(vertCam);
		
		// Default handlers are replaced by ones given both strip cameras, so labels move with the
		// grid.
		canvas.removeInputEventListener(canvas.getZoomEventHandler());
		canvas.removeInputEventListener(canvas.getPanEventHandler());
		
		PanHandler vp = new PanHandler(topCam, vertCam);
		canvas.addInputEventListener(vp);
		ZoomHandler vz = new ZoomHandler(topCam, vertCam);
		canvas.addInputEventListener(vz);
		

		
		canvas.addInputEventListener(
				new PBasicInputEventHandler() {
					// These fields persist across events: the two hover bands, the Alt-drag
					// rectangle and its anchor point.
					PPath vertRect, horRect, constrainRect;
					int constrainX, constrainY;
					public void mouseMoved(PInputEvent e) {
						
						// A fractional position within a cell above this marks the character-wide
						// "thick" part, and below it the gap; for x = 70, 70 / 16 = 4.375, floor
						// 4, remainder 0.375, so xThick and xClickPos = 64.
						double spacePercent = .25;
						
						Point2D point = e.getPosition();
						int xMousePos = (int)point.getX();
						int yMousePos = (int)point.getY();

						//get current camera
						PCamera c = e.getCamera();
						
						//If zoomed out too far or not near an edge, remove the highlights
						if ((c.getViewScale() <= .4) || !allEdges.intersects(new Rectangle2D.Double(xMousePos - edgeLen/2, yMousePos - edgeLen/2,edgeLen ,edgeLen)))
						{
							// Bands are cleared when zoomed out to 0.4 or less, or when no edge
							// crosses the edgeLen square around the pointer.
							if (horRect != null){ canvas.getLayer().removeChild(horRect); horRect = null; }	
							if (vertRect != null){ canvas.getLayer().removeChild(vertRect); vertRect = null; }
							
							return;
						}
						//Find the top left corner of block where user has moved, this corresponds to the block on the 
						//bottom right that has been highlighted
						float xDown = (float)xMousePos/(float)edgeLen;
						int xFloor = (int)Math.floor(xDown);
						float xRem = xDown - xFloor;
						
						boolean xThick;
						if (xRem > spacePercent) xThick = true;
						else xThick = false;
						int xClickPos = xFloor * edgeLen;
						
						float yDown = (float)yMousePos/(float)edgeLen;
						int yFloor = (int)Math.floor(yDown);
						float yRem = yDown - yFloor;
						
						
						boolean yThick;
						if (yRem > spacePercent) yThick = true;
						else yThick = false;
						int yClickPos = yFloor * edgeLen;

						
						//Draw horizontal rectangle.
						if (horRect != null) {canvas.getLayer().removeChild(horRect); }
						
						// Bands start at -bigLength so they run off-screen to the left and end at
						// the hovered column; thick rows are edgeLen tall, gap rows are space tall
						// and offset by halfSpace.
						if( yThick && xThick) horRect = PPath.createRectangle(-bigLength, yClickPos + space, bigLength + xClickPos + edgeLen + space, edgeLen);
						else if (!yThick && xThick) horRect = PPath.createRectangle(-bigLength, yClickPos + halfSpace, bigLength + xClickPos + edgeLen + space, space);
						else if (yThick && !xThick) horRect = PPath.createRectangle(-bigLength, yClickPos + space, bigLength + xClickPos + space, edgeLen);
						else horRect = PPath.createRectangle(-bigLength, yClickPos + halfSpace, bigLength + xClickPos + space, space);
						
						horRect.setPaint(boxColor);
						horRect.setStrokePaint(boxColor);
						
						canvas.getLayer().addChild(horRect);
						// Sent behind the edges and circles so the highlight never hides them.
						horRect.moveToBack();

						
						
						//Draw Vertical rectangle.
						if (vertRect != null) {canvas.getLayer().removeChild(vertRect);}
						
						// Mirror of the horizontal band, running up from -bigLength to the hovered
						// row.
						if (xThick && yThick) vertRect = PPath.createRectangle(xClickPos + space, -bigLength, edgeLen, bigLength + yClickPos + edgeLen + space);
						else if (!xThick && yThick) vertRect = PPath.createRectangle(xClickPos + halfSpace, -bigLength, space, bigLength + yClickPos + edgeLen + space);
						else if (xThick && !yThick) vertRect = PPath.createRectangle(xClickPos + space, -bigLength, edgeLen, bigLength + yClickPos + space);
						else vertRect = PPath.createRectangle(xClickPos + halfSpace, -bigLength, space, bigLength + yClickPos + space);

						vertRect.setPaint(boxColor);
						vertRect.setStrokePaint(boxColor);

						canvas.getLayer().addChild(vertRect);
						vertRect.moveToBack();
					}
					
					public void mouseDragged(PInputEvent e)
					{
						updateRect(e);
					}
					
					public void mousePressed(PInputEvent e)
					{
						initRect(e);
					}
					
					public void mouseReleased(PInputEvent e)
					{
						updateRect(e);
					}
					
					public void mouseClicked(PInputEvent e)
					{
						updateRect(e);
					}
					
					public void updateRect(PInputEvent e)
					{
						// Only with Alt held; the old rectangle is removed and redrawn from the
						// anchor to the pointer.
						if (!e.isAltDown()) return;
						if (constrainRect != null) { canvas.getLayer().removeChild(constrainRect); constrainRect = null;  } 
						
						int x = (int)e.getPosition().getX();
						int y = (int)e.getPosition().getY();
						// abs and min let a drag go in any direction: anchor (100,50) and pointer
						// (60,80) give x 60, y 50, width 40, height 30.
						int width = Math.abs(x - constrainX);
						int height = Math.abs(y - constrainY);
						
						x = Math.min(x, constrainX);
						y = Math.min(y, constrainY);
						 
						constrainRect = PPath.createRectangle(x, y, width, height);
						
						constrainRect.setPaint(constrainColor);
						constrainRect.setStrokePaint(constrainColor);
						
						canvas.getLayer().addChild(constrainRect);
						constrainRect.moveToBack();
					}
					
					public void initRect(PInputEvent e)
					{
						// A press without Alt leaves the previous anchor in place.
						if (!e.isAltDown()) return;
						constrainX = (int)e.getPosition().getX();
						constrainY = (int)e.getPosition().getY();
					}
				}
			);
	}
	

	
	
	//Draw edges that are highlighted.
	protected void drawSomeEdges()
	{
		// The blue path is reused: removed from the layer and reset, then refilled; only the first
		// call creates it.
		if (someEdges != null)
		{
			canvas.getLayer().removeChild(someEdges);
			someEdges.reset();
		}
		else
		{
			someEdges = new PFastPath();
		}

		 
		Iterator it2 = ec.getCurrentEdges().iterator();
		
		while(it2.hasNext())
		{
			EdgeKey key = (EdgeKey)it2.next();
			int prevX = key.getBeginX();
			int prevY = key.getBeginY();
			
			int x = key.getEndX();
			int y = key.getEndY();
			
			someEdges.fastMoveTo(offset + prevX * edgeLen, offset + prevY * edgeLen);
			someEdges.fastLineTo(offset + x * edgeLen, offset + y * edgeLen);
		}
		
		someEdges.fastFinish();
		// Added after the red path, so the blue edges paint over it.
		canvas.getLayer().addChild(someEdges);
		someEdges.setStroke(new BasicStroke(1.0f));
		someEdges.setStrokePaint(Color.blue);
	}
	

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		//Don't do this whenever any of the above select/deselect options is done. 
		//This ensures updates happen only for buttons. 
		if (command == null || command.equals("Step Forward") || command.equals("Step Backward") || command.equals("Location"))
		{
			
			// Redraws only for a null command or the three named commands.
			drawSomeEdges();
				}
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		JCheckBox source = (JCheckBox)e.getItemSelectable();
		String name = source.getName();
		
		// Matches the name set on the checkbox in the constructor.
		if(name.equals("Robustness Highlight"))
		{
			if(displayRobust)
				displayRobust = false;
			else
				displayRobust = true;
			// Only visibility changes on the cached circles, which keeps toggling cheap.
			for(int i = 0; i < robustPPaths.size(); i++)
			{
				((PPath)(robustPPaths.get(i))).setVisible(displayRobust);
			}
		}
	}
	
	public PCanvas getCanvas()
	{
		return canvas;
	}
	
	public void paintComponent(Graphics g)
	{
		// Only delegates; all grid drawing is done by the canvas child.
		super.paintComponent(g);
	}
}
