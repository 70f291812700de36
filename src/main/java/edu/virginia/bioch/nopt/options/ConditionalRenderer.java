/*
 * Renders table cells like Swing's default renderer, but on a fixed light yellow background.
 */
package edu.virginia.bioch.nopt.options;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

public class ConditionalRenderer extends DefaultTableCellRenderer {

	public ConditionalRenderer() {
		setBackground(new Color(255, 255, 200));
	}
	
}
