package edu.virginia.bioch.nopt.display;

import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JPanel;

/** The fonts of the alignment display: a monospaced normal font for the letters
 *  and a small font for the names, with their metrics. */
public class FontHandler {

	protected Font normalFont;
	protected Font smallFont;
	protected FontMetrics normalFontMetrics;
	protected FontMetrics smallFontMetrics;

	public FontHandler() {
		normalFont = new Font("Monospaced", Font.PLAIN, 14);
		smallFont = new Font("SansSerif", Font.PLAIN, 9);
		JPanel p = new JPanel();
		normalFontMetrics = p.getFontMetrics(normalFont);
		smallFontMetrics = p.getFontMetrics(smallFont);
	}

	public Font        getNormalFont()        { return normalFont;          }
	public Font        getSmallFont()         { return smallFont;           }
	public String      getSmallFontName()     { return smallFont.getName(); }
	public int         getSmallFontSize()     { return smallFont.getSize(); }
	public FontMetrics getNormalFontMetrics() { return normalFontMetrics;   }
	public FontMetrics getSmallFontMetrics()  { return smallFontMetrics;    }

}//End of FontHandler class
