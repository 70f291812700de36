/*
 * Shows the options as table rows and reads each cell live from its Option. gff maps each option
 * to its range string through a new OptionKey made here. OptionKey takes sequence names from the
 * handler's current alignment at that moment. It defines no equals, so options with the same
 * fields still get one entry each, in vector order.
 */
package edu.virginia.bioch.nopt.options;

import edu.virginia.bioch.nopt.alignments.AlignmentHandler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** The annotations as a read-only table, one row each: type, name, sequence, ranges. */
public class OptionTableModel extends AbstractTableModel {

	protected static final String[] columnNames = {"Type", "Name", "Sequence", "Ranges"};
	protected Vector options;
	protected Map gff;   //OptionKey -> range string, in file order

	public OptionTableModel(OptionHandler oh, AlignmentHandler ah) {
		options = oh.getOptionVector();
		gff = new LinkedHashMap();
		for (int i = 0; i < options.size(); i++) {
			Option o = (Option)options.get(i);
			gff.put(new OptionKey(o, ah), o._rangeString);
		}
	}

	public Map getOptions() {
		return gff;
	}

	public int getRowCount()             { return options.size();     }
	public int getColumnCount()          { return columnNames.length; }
	public String getColumnName(int col) { return columnNames[col];   }

	public Object getValueAt(int row, int col) {
		Option o = (Option)options.get(row);
		// Only columns 0 to 3 exist, matching columnNames; any other column index throws.
		String[] values = {o.getType(), o.getName(), o._applicableSeq, o._rangeString};
		return values[col];
	}

}//End of OptionTableModel class
