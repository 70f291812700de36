package edu.virginia.bioch.nopt.options.styles;

import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.alignments.EdgeKey;
import edu.virginia.bioch.nopt.options.Option;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/** The "User" annotation: a blue bar over each seq1 letter in range, under each seq2 letter, or both. */
public class UserOption extends Option {

    public UserOption(String n, String r, String as, AlignmentHandler ah, String d) {

        super(n, r, as, getTitle(), ah, d);
    }

    public static String getTitle() {

        return "User";
    }

    public void draw(EdgeKey key, int i, double xPos, double yPos, Graphics2D g, String c1, String c2, int count1, int count2) {

        int w = _glyphWidth;
        int h = _separation;
        drawGlyph(key, g, Color.blue, new Rectangle2D.Double(0, h / 2 - 1, w, 2));
    }
}
