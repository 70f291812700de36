/*
 * Puts controls around an AlignmentHandler and reports every change of its current alignment. The
 * buttons, the location field and the edit dialog all go through actionPerformed. It moves or
 * edits the handler's current alignment, then calls changed to rewrite the status line, repaint
 * the display and send one ActionEvent to each registered listener. New filters come from the
 * display panel as property changes; they are added to the handler and listed. Each checkbox is
 * heard by its own listener and by this panel, which repaints the display.
 */
package edu.virginia.bioch.nopt.display;

import edu.virginia.bioch.nopt.alignments.Alignment;
import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.conditions.Condition;
import edu.virginia.bioch.nopt.editor.EditAlignmentPanel;
import edu.virginia.bioch.nopt.options.Option;
import edu.virginia.bioch.nopt.options.OptionHandler;
import edu.virginia.bioch.nopt.options.OptionTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/** The main panel: the step and jump controls, a status line, the display and annotation
 *  checkboxes, the current alignment, the annotation table and the filter list.
 *  After a step, jump, edit or new filter it tells its ActionListeners. */
public class SeqComparePanel extends JPanel implements ActionListener, ItemListener, PropertyChangeListener {

	/**
	 * Shared with the display and editor; stepping, jumping and filtering all move its current
	 * index, which the status line reads.
	 */
	protected AlignmentHandler ah;
	protected AlignmentDisplayPanel adp;
	protected EditAlignmentPanel eap;
	protected JTextField location;
	protected JLabel status;
	protected DefaultListModel filters;

	public SeqComparePanel(AlignmentHandler ah, OptionHandler oh, OptionTableModel otm, FontHandler fh) {
		super(new BorderLayout());
		this.ah = ah;
		adp = new AlignmentDisplayPanel(oh, fh, ah, new Dimension(950, 300));
		// The display sends the new Condition as this property's new value; propertyChange casts
		// it, so nothing else may be sent under this name.
		adp.addPropertyChangeListener("add new condition to list", this);
		// Built once and reused; each Edit Alignment refreshes it with setString before it is
		// shown.
		eap = new EditAlignmentPanel(ah, fh, oh);

		JPanel steps = new JPanel();
		steps.add(button("Step Backward"));
		steps.add(button("Step Forward"));
		steps.add(new JLabel("Location"));
		location = new JTextField(5);
		location.setActionCommand("Location");
		location.addActionListener(this);
		steps.add(location);
		steps.add(button("Edit Alignment"));
		status = new JLabel();
		status.setAlignmentX(CENTER_ALIGNMENT);
		JPanel boxes = new JPanel();
		boxes.add(checkBox("Steady Display", adp));
		boxes.add(checkBox("Names", adp));
		// One checkbox per annotation, named by it and with the annotation itself as its listener.
		Vector options = oh.getOptionVector();
		for (int i = 0; i < options.size(); i++) {
			Option o = (Option)options.get(i);
			boxes.add(checkBox(o.getName(), o));
		}
		JPanel top = new JPanel();
		top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
		top.add(steps);
		top.add(status);
		top.add(boxes);

		filters = new DefaultListModel();
		JScrollPane table = new JScrollPane(new JTable(otm));
		table.setBorder(BorderFactory.createTitledBorder("Annotations"));
		JScrollPane list = new JScrollPane(new JList(filters));
		list.setBorder(BorderFactory.createTitledBorder("Filters (alt-drag over the alignment to add one)"));
		JPanel bottom = new JPanel(new GridLayout(1, 2));
		bottom.add(table);
		bottom.add(list);
		bottom.setPreferredSize(new Dimension(950, 160));

		add(top, BorderLayout.NORTH);
		add(new JScrollPane(adp), BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		// updateStatus reads the current alignment, so the handler must already have one, as
		// SeqCompare makes sure before building this panel.
		updateStatus();
	}//End of SeqComparePanel constructor

	protected JButton button(String name) {
		JButton b = new JButton(name);
		b.addActionListener(this);
		return b;
	}

	/** A checkbox named as it reads, heard by its listener, then repainting the display. */
	protected JCheckBox checkBox(String name, ItemListener l) {
		JCheckBox cb = new JCheckBox(name);
		cb.setName(name);
		cb.addItemListener(l);
		cb.addItemListener(this);
		return cb;
	}

	/**
	 * Kept in JComponent's listenerList, where changed reads them back.
	 */
	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// A step that finds no passing alignment leaves the current one in place but still
		// refreshes and notifies.
		if (command.equals("Step Forward")) {
			ah.stepForward();
		} else if (command.equals("Step Backward")) {
			ah.stepBackward();
		} else if (command.equals("Location")) {
			boolean found;
			try {
				// Text " 12 " trims to 12 and is taken only if 12 is in range and passes every
				// filter; text that is not a number counts as not found.
				found = ah.setCurrentIndex(Integer.parseInt(location.getText().trim()));
			} catch (NumberFormatException ex) {
				found = false;
			}
			if (!found) {
				JOptionPane.showMessageDialog(this, "\"" + location.getText() + "\" is not the index of an alignment that passes the filters.",
						"Location", JOptionPane.ERROR_MESSAGE);
				// Returning skips changed, so the listeners hear nothing of a failed jump.
				return;
			}
		} else if (command.equals("Edit Alignment")) {
			eap.setString();
			JScrollPane sp = new JScrollPane(eap);
			sp.setPreferredSize(new Dimension(800, 140));
			// Cancel, or an edit that process rejects, returns without refreshing or notifying.
			if (JOptionPane.showConfirmDialog(this, sp, "Edit Alignment (drag right to add a gap, left to remove one)",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION || !eap.process())
				return;
			// Listeners get a null action command after an edit, as after a new filter; step and
			// jump commands are passed on unchanged.
			command = null;
		}
		changed(command);
	}

	/** A filter made on the display: the handler applies it from now on. */
	public void propertyChange(PropertyChangeEvent e) {
		Condition c = (Condition)e.getNewValue();
		ah.addCondition(c);
		filters.addElement(c);
		changed(null);
	}

	public void itemStateChanged(ItemEvent e) {
		adp.repaint();
	}

	protected void changed(String command) {
		updateStatus();
		adp.repaint();
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
		// The listeners are read as a fresh array, so one that registers during notification is
		// not called this time.
		ActionListener[] ls = (ActionListener[])listenerList.getListeners(ActionListener.class);
		for (int i = 0; i < ls.length; i++) {
			ls[i].actionPerformed(e);
		}
	}

	protected void updateStatus() {
		Alignment a = ah.getCurrentAlignment();
		// Indices are zero based, as the first alignment is index 0: for example "Alignment 3 of
		// 10 (7 pass the filters)", with each value followed by the set's minimum and maximum in
		// brackets.
		status.setText("Alignment " + ah.getCurrentIndex() + " of " + ah.getSize() + " (" + ah.getPassingCount() + " pass the filters)"
				+ "   score " + a.getScore() + " [" + ah.getMinScore() + ", " + ah.getMaxScore() + "]"
				+ "   identity " + percent(a.getPercentIdentity())
				+ "% [" + percent(ah.getMinPercentIdentity()) + ", " + percent(ah.getMaxPercentIdentity()) + "]"
				+ "   similarity " + percent(a.getPercentSimilarity())
				+ "% [" + percent(ah.getMinPercentSimilarity()) + ", " + percent(ah.getMaxPercentSimilarity()) + "]");
	}

	protected static String percent(float f) {
		// Takes a fraction and gives a percent with one decimal, for example 0.8765 gives "87.7";
		// the default locale sets the decimal mark.
		return String.format("%.1f", 100 * f);
	}

}//End of SeqComparePanel class
