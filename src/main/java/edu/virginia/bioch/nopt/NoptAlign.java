/*
 * Builds the main window and loads alignment files into it. open parses the whole file into a
 * SeqCompare, puts that object's panel in the content pane, and binds the Show Path Display item
 * to it. The two save actions hear of each successful open through the "setSeqCompare" property
 * change. main builds the window on the event thread and opens the first argument if one is given.
 */
package edu.virginia.bioch.nopt;

import edu.virginia.bioch.nopt.actions.SaveOptionSetAction;
import edu.virginia.bioch.nopt.actions.SaveTextAlignmentAction;
import edu.virginia.bioch.nopt.actions.ShowPathDisplayAction;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** The start: the main window with its File menu. Usage: java -jar noptalign.jar [file] */
public class NoptAlign extends JFrame {

	protected SeqCompare sc;
	protected JFileChooser fc;
	protected JMenuItem showPath;

	public NoptAlign() {
		super("noptalign");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// One chooser serves every Open, so each dialog starts in the folder last used, first in
		// the working directory.
		fc = new JFileChooser(".");
		sc = null;

		SaveOptionSetAction saveOptions = new SaveOptionSetAction(this);
		SaveTextAlignmentAction saveText = new SaveTextAlignmentAction(this);
		// The save actions learn of opened files only through this event, so they must be
		// registered before any open fires it.
		addPropertyChangeListener("setSeqCompare", saveOptions);
		addPropertyChangeListener("setSeqCompare", saveText);

		JMenu file = new JMenu("File");
		file.add(new AbstractAction("Open...") {
			public void actionPerformed(ActionEvent e) {
				if (fc.showOpenDialog(NoptAlign.this) == JFileChooser.APPROVE_OPTION) open(fc.getSelectedFile());
			}
		});
		file.add(saveOptions);
		file.add(saveText);
		// Disabled until a file opens; open then gives the item an action bound to that file, and
		// setAction takes the enabled state from that action.
		showPath = file.add("Show Path Display");
		showPath.setEnabled(false);
		JMenuBar bar = new JMenuBar();
		bar.add(file);
		setJMenuBar(bar);
		setSize(1000, 750);
	}//End of NoptAlign() constructor

	/** Opens the file in place of what was open; a file it can't read leaves that as it was. */
	public void open(File f) {
		try {
			// The file is parsed before the window is touched, so a read error leaves the old
			// panel, title, actions and sc as they were.
			SeqCompare s = new SeqCompare(f);
			getContentPane().removeAll();
			getContentPane().add(s.getSeqComparePanel());
			validate();
			repaint();
			setTitle("noptalign - " + f.getName());
			showPath.setAction(new ShowPathDisplayAction(this, s));
			// Fired before sc is replaced, so the old value is the previous SeqCompare, null on
			// the first open.
			firePropertyChange("setSeqCompare", sc, s);
			sc = s;
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage(), "ERROR Opening file.", JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				NoptAlign na = new NoptAlign();
				na.setVisible(true);
				// A file named on the command line opens once the window shows; if it can't be
				// read, an error dialog appears over an empty window.
				if (args.length > 0) na.open(new File(args[0]));
			}
		});
	}

}//End of NoptAlign class
