/*
 * Opens a new window holding a PathDisplay built on the AlignmentHandler of the SeqCompare passed
 * to the constructor. Each invocation creates a separate frame and registers its PathDisplay as an
 * action listener on the SeqComparePanel. Closing a window disposes only that frame.
 */
package edu.virginia.bioch.nopt.actions;

import edu.virginia.bioch.nopt.SeqCompare;
import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.display.SeqComparePanel;
import edu.virginia.bioch.nopt.display.path.PathDisplay;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ShowPathDisplayAction
	extends AbstractAction {
	
	protected Component frame;
	protected AlignmentHandler ah;
	protected SeqComparePanel sp;
	
	public ShowPathDisplayAction(Component f, SeqCompare sc) {
		super("Show Path Display");
		
		frame = f;
		// The handler and panel are fetched once, at construction.
		ah = sc.getAlignmentHandler();
		sp = sc.getSeqComparePanel();
	}
	
	public void actionPerformed(ActionEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame pathDisplay = new JFrame("Path Display");
				pathDisplay.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				
				PathDisplay pd = new PathDisplay(ah);
				sp.addActionListener(pd);
				
				pathDisplay.getContentPane().add(pd);

				pathDisplay.pack();					
				pathDisplay.setVisible(true);					
			}//End of run()
		});
	}	

}
