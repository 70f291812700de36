/*
 * Writes the alignment currently selected in an AlignmentHandler to a text file the user picks.
 * The action starts disabled, and propertyChange enables it once a "setSeqCompare" event supplies
 * a SeqCompare; actionPerformed depends on the handler taken from that SeqCompare. On the event
 * thread it shows a save dialog and writes a header of names, descriptions, scoring parameters and
 * scores. It then writes the two aligned rows in blocks of 60 columns, each row prefixed by a
 * 10-character name. Write failures are printed and reported in a message dialog.
 */
package edu.virginia.bioch.nopt.actions;

import edu.virginia.bioch.nopt.SeqCompare;
import edu.virginia.bioch.nopt.alignments.Alignment;
import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.alignments.AlignmentParameters;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Allows saving the current alignment
 *  as a column-formatted text file with some descriptive information, e.g., 
 *  names, descriptions, scoring matrix, gap creation/extension penalties, % identity & similarity. */
public class SaveTextAlignmentAction
	extends AbstractAction
	implements PropertyChangeListener {
	
	/**
	 * One chooser is reused for every save.
	 */
	protected JFileChooser fc;
	protected Component frame;
	protected AlignmentHandler ah;
	
	public SaveTextAlignmentAction(Component f) {
		super("Save Current Alignment As Text");
		
		fc = new JFileChooser();		
		frame = f;
				
		// Stays null until a SeqCompare arrives; keeping the action disabled stops it from running
		// before then.
		ah = null;
		this.setEnabled(false);
	}
	
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName().equals("setSeqCompare")) { //enable once a SeqCompare is set
			// The event's new value must be a SeqCompare, or the cast throws ClassCastException.
			SeqCompare sc = (SeqCompare)e.getNewValue();
			ah = sc.getAlignmentHandler();
			this.setEnabled(true);
		}
	}

	public void actionPerformed(ActionEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (fc.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
					// The alignment is read after the dialog closes, so the file holds whichever
					// alignment is current at that moment.
					Alignment sa = ah.getCurrentAlignment();
					AlignmentParameters ap = sa.getAlignmentParameters();
					// These copies are used up by the block loop below, which deletes each chunk
					// after writing it.
					StringBuffer seq1 = new StringBuffer( sa.getSeq1() );
					StringBuffer seq2 = new StringBuffer( sa.getSeq2() );
										
					try {
						FileWriter fw = new FileWriter(fc.getSelectedFile());
												
						int limit = 10;
						String n1 = ah.getSeq1Name();
						// Names are cut to 10 characters and then padded with spaces to 10, so
						// both sequence rows start at the same column; for example, "HBA" becomes
						// "HBA" plus 7 spaces, and a 14-character name keeps only its first 10.
						StringBuffer seq1Name = new StringBuffer(n1.substring(0, Math.min(n1.length(),limit)));
						String n2 = ah.getSeq2Name();
						StringBuffer seq2Name = new StringBuffer(n2.substring(0, Math.min(n2.length(),limit)));
						
						while (seq1Name.length() < limit) seq1Name.append(' ');
						while (seq2Name.length() < limit) seq2Name.append(' ');
						
						// The header uses the full, uncut names.
						fw.write(n1 + " (" + ah.getSeq1Description() + ")\n");
						fw.write(" aligned with: \n");
						fw.write(n2 + " (" + ah.getSeq2Description() + ")\n");
						fw.write(" using  " + ap.getScoringMatrixName() 
								+ " and " + ap.getGapCreate() + "/" + ap.getGapExtend() + " (open/extend)\n");						
						fw.write(" % identity:      " + sa.getPercentIdentity() + "\n");
						fw.write(" % similarity:    " + sa.getPercentSimilarity() + "\n");						
						fw.write(" alignment score: " + sa.getScore() + "\n");
						fw.write(" optimal score:   " + ap.getOptimalScore() + "\n");			
						fw.write(" set index:       " + ah.getCurrentIndex() + "\n\n");						
						
						// Writes 60 columns per pair of lines, so a 130-column alignment gives
						// blocks of 60, 60 and 10; seq2 is cut at the same end, which keeps the
						// two rows column-aligned.
						while (seq1.length() > 0) {
							int end = 60;
							if (seq1.length() < end) end = seq1.length();
							String s1 = seq1.substring(0,end);
							String s2 = seq2.substring(0,end);
							seq1.delete(0,end);
							seq2.delete(0,end);
							fw.write(seq1Name.toString() + "   " + s1 + "\n");
							fw.write(seq2Name.toString() + "   " + s2 + "\n\n");
						}

						fw.close();
					}//End of try 
					catch (IOException ex) {
						ex.printStackTrace();
						String message = "Couldn't save this Alignment.";
						// The exception message appears as the second line of the dialog, below
						// the fixed text.
						String trace = "ERROR: \"" + ex.getMessage() + "\"";
						Object[] array = new Object[] {message, trace};
						JOptionPane.showMessageDialog(frame, array);
					}					
				}
			}//End of run()
		});
	}	

}
