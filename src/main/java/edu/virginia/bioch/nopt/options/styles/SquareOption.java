package edu.virginia.bioch.nopt.options.styles;

import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.alignments.EdgeKey;
import edu.virginia.bioch.nopt.options.Option;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/** The "Square" annotation: an orange square over each seq1 letter in range, under each seq2 letter, or both. */
public class SquareOption extends Option {

    public SquareOption(String n, String r, String as, AlignmentHandler ah, String d) {

        super(n, r, as, getTitle(), ah, d);
    }

    public static String getTitle() {

        return "Square";
    }

    public void draw(EdgeKey key, int i, double xPos, double yPos, Graphics2D g, String c1, String c2, int count1, int count2) {

        int w = _glyphWidth;
        int h = _separation;
        drawGlyph(key, g, Color.orange, new Rectangle2D.Double((w - h) / 2, 0, h, h));
    }
}
