/*
 * Builds test inputs: lines written to a temporary file and loaded through the SeqCompare
 * constructor, the sample file, and a search for a Swing button by its label.
 */
package edu.virginia.bioch.nopt;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;

import javax.swing.AbstractButton;

/** Test helpers: a file of the given lines loaded as the program loads it, and a button by its text. */
public class TestData {

	/**
	 * A P record for key k that pairs ACDE with itself; 24 is its ungapped BLOSUM62 score,
	 * 4+9+6+5.
	 */
	public static final String ACDE = "P|k|seq1=ACDE|seq2=ACDE|scoringMatrix=BLOSUM62|gapCreate=-10|gapExtend=-2|optimalScore=24";

	public static File write(String... lines) throws Exception {
		File f = File.createTempFile("noptalign", ".nopt");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		for (String line : lines) w.write(line + "\n");
		w.close();
		return f;
	}

	public static SeqCompare load(String... lines) throws Exception {
		return new SeqCompare(write(lines));
	}

	public static SeqCompare sample() throws Exception {
		return new SeqCompare(new File("example/sample.nopt"));
	}

	/**
	 * Searches the component tree depth first and returns the first button whose text matches
	 * exactly, or null.
	 */
	public static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText())) return (AbstractButton)child;
			if (child instanceof Container) {
				AbstractButton b = button((Container)child, text);
				if (b != null) return b;
			}
		}
		return null;
	}
}
