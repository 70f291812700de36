/*
 * Lets the user insert and remove gap characters in a pairwise alignment by dragging across the
 * two sequence rows, then checks the result and stores it as a new alignment. The constructor and
 * setString copy the current alignment's sequences into lowercase buffers. paintComponent redraws
 * those buffers with residue numbers, mouse presses and drags edit them in place, and process
 * checks them with isSane before handing a new Alignment to the handler. Painting and hit-testing
 * share charWidth and the row bands, so a screen column maps straight to a buffer index.
 */
package edu.virginia.bioch.nopt.editor;

import edu.virginia.bioch.nopt.alignments.Alignment;
import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.display.FontHandler;
import edu.virginia.bioch.nopt.options.Option;
import edu.virginia.bioch.nopt.options.OptionHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.geom.Point2D;
import java.text.AttributedString;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class EditAlignmentPanel extends JPanel implements MouseMotionListener, MouseListener {

    protected AlignmentHandler ah;
    protected OptionHandler oh;
    protected StringBuffer seq1, seq2;  // For adding or deleting letters in the editpanel
    protected Alignment currAlign;  // alignment object being edited
    /**
     * lastX is the x of the press or of the last drag step that tried an edit; charWidth is the
     * column width in pixels used for both drawing and hit-testing.
     */
    protected int lastX, charWidth;
    protected char gap;
    /**
     * Vertical hit bands for each row in pixels; seq2's band is seq1's moved down by seq2Offset,
     * giving 30 to 40 and 50 to 60.
     */
    protected int seq1Top, seq1Bot, seq2Top, seq2Bot, seq2Offset;
    protected int topOffset, leftOffset;
    protected  Font normalFont;
    protected GlyphVector gv1, gv2;  // one for each sequence string

    public EditAlignmentPanel(AlignmentHandler ah, FontHandler fh, OptionHandler oh) {
        System.out.println("EditAlignmentPanel constructor");
        this.ah = ah;
        this.oh = oh;
        lastX = 0;
        // Option's glyph width stays 0 until Option.setFonts runs, so that call must come before
        // this panel is built or every column has zero width.
        charWidth = Option.getGlyphWidth();
        gap = '-';
        seq2Offset = 20;
        seq1Top = 30;
        seq1Bot = 40;
        seq2Top = seq1Top + seq2Offset;
        seq2Bot = seq1Bot + seq2Offset;
        topOffset = 10;  // for drawing the glyphVector
        leftOffset = 10;  // for drawing the glyphVector

        Color backColor = Color.white;
        setBackground(backColor);
        // Must precede the size calculation below, because getWindowWidth reads the buffers that
        // setString creates.
        setString();
        normalFont = fh.getNormalFont();
        addMouseMotionListener(this);
        addMouseListener(this);
        setPreferredSize(new Dimension(getWindowWidth(), 100));
    }

    /**
     * Replaces both edit buffers with lowercase copies of the handler's current alignment,
     * discarding unsaved edits, and resizes the panel to fit.
     */
    public void setString() {

        currAlign = ah.getCurrentAlignment();

        String s1 = currAlign.getSeq1();
        String s2 = currAlign.getSeq2();

        seq1 = new StringBuffer(s1.toLowerCase());  // internal copy for editing
        seq2 = new StringBuffer(s2.toLowerCase());  // internal copy for editing

        setPreferredSize(new Dimension(getWindowWidth(), 100));
    }

    protected int getWindowWidth() {

        // Leaves 30 spare columns past the longer sequence for added gaps; lengths 50 and 48 with
        // charWidth 12 give (50 + 30) * 12 = 960 pixels.
        return (Math.max(seq1.length(), seq2.length()) + 30) * charWidth;
    }

    public void paintComponent(Graphics g) {

        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        FontRenderContext frc = g2.getFontRenderContext();

        gv1 = normalFont.createGlyphVector(frc, seq1.toString());
        gv2 = normalFont.createGlyphVector(frc, seq2.toString());

        Alignment a = ah.getCurrentAlignment();

        // Draw and label sequence1
        int s1Count = 0;
        for (int i = 0; i < gv1.getNumGlyphs(); i++) {

            Point2D pos1 = gv1.getGlyphPosition(i);
            // Each glyph gets a fixed column of charWidth pixels, which is what lets leftDrag and
            // rightDrag turn a pointer x back into a buffer index.
            double xPos = i * charWidth;
            double yPos = 30;
            pos1.setLocation(xPos, yPos);
            gv1.setGlyphPosition(i, pos1);

            // s1Count is the number of residues before column i, so a label marks every tenth
            // residue after the first and never a gap; with begin index 5 the 11th residue is
            // labelled 10 + 5 = 15.
            if ( (s1Count % 10 == 0) && (seq1.charAt(i) != gap) && (s1Count > 0)) {

                // first, add numbers for s1
                AttributedString num = new AttributedString(Integer.toString(s1Count + a.getBegin1Index()));
                num.addAttribute(TextAttribute.FAMILY, "serif");
                num.addAttribute(TextAttribute.SIZE, new Float(8));
                num.addAttribute(TextAttribute.FOREGROUND, Color.blue);

                g2.drawString(num.getIterator(), (int) xPos, 10);
            }

            if (seq1.charAt(i) != gap) {

                s1Count++;
            }
        }

        // Now draw seq2
        int s2Count = 0;
        for (int i = 0; i < gv2.getNumGlyphs(); i++) {

            Point2D pos2 = gv2.getGlyphPosition(i);
            double xPos = i * charWidth;
            double yPos = 30;
            pos2.setLocation(xPos, yPos + seq2Offset);
            gv2.setGlyphPosition(i, pos2);

            if ( (s2Count % 10 == 0) && (seq2.charAt(i) != gap) && (s2Count > 0)) {

                // first, add numbers for s2
                AttributedString num = new AttributedString(Integer.toString(s2Count + a.getBegin2Index()));
                num.addAttribute(TextAttribute.FAMILY, "serif");
                num.addAttribute(TextAttribute.SIZE, new Float(8));
                num.addAttribute(TextAttribute.FOREGROUND, Color.blue);

                g2.drawString(num.getIterator(), (int) xPos, 80);
            }

            if (seq2.charAt(i) != gap) {

                s2Count++;
            }
        }

        // Both vectors get the same shift, putting seq1's baseline at y 40 and seq2's at 60.
        g2.drawGlyphVector(gv1, leftOffset, topOffset);  // draw strings
        g2.drawGlyphVector(gv2, leftOffset, topOffset);

    }

    // The MouseListener interface methods
    public void mouseReleased(MouseEvent e) {}

    public void mouseClicked(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mouseMoved(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {

        // record the x value
        lastX = e.getX();
    }

    // The MouseMotionListener interface methods
    public void mouseDragged(MouseEvent e) {

        // A drag step counts only when it moves more than one column width from lastX; smaller
        // moves add up because lastX changes only after an edit is tried. With charWidth 12, 13
        // pixels right adds a gap, 10 does nothing.
        int x = e.getX();
        int diff = x - lastX;
        if (diff > 0 && diff > charWidth) {

            rightDrag(e.getPoint());
            lastX = x;
        }
        else if (diff < 0 && Math.abs(diff) > charWidth) {

            leftDrag(e.getPoint());
            lastX = x;
        }
    }

    /**
     * The column is (x - leftOffset) / charWidth truncated, so x = 70 with charWidth 12 gives
     * column 5. A gap there is removed only if the column lies inside the buffer and is above 1.
     */
    private void leftDrag(Point p) {

        // REMOVE a gap at the click position
        int y = (int) p.getY();
        int x = (int) p.getX();
        x -= leftOffset;
        float z = (float) x / (float) charWidth;
        x = (int) z;

        if (y >= seq1Top && y <= seq1Bot) {

            if ( (x > 1) && (x < seq1.length()) && (seq1.charAt(x) == gap)) {

                seq1.deleteCharAt(x);
                repaint();
            }
        }

        else if (y >= seq2Top && y <= seq2Bot) {

            if ( (x > 1) && (x < seq2.length()) && (seq2.charAt(x) == gap)) {

                seq2.deleteCharAt(x);
                repaint();
            }
        }
    }

    /**
     * Inserts one column left of the pointer's column: x = 70 with charWidth 12 gives column 5 and
     * an insert at index 4. An index past the end is clamped to the length, so the gap is
     * appended.
     */
    private void rightDrag(Point p) {

        // ADD a gap at the click position
        int y = (int) p.getY();
        int x = (int) p.getX();
        x -= leftOffset;
        float z = (float) x / (float) charWidth;
        x = (int) z;
        x -= 1;

        if (y >= seq1Top && y <= seq1Bot) {

            // if it's before pos 0, forget editing-- probably impossible to get to, but jic
            if (x >= 0) {

                if (x > seq1.length()) {

                    x = seq1.length(); // to avoid exceptions with strings
                }

                seq1.insert(x, gap);
                repaint();
            }
        }
        else if (y >= seq2Top && y <= seq2Bot) {

            if (x >= 0) {

                if (x > seq2.length()) {

                    x = seq2.length(); // to avoid exceptions with strings
                }

                seq2.insert(x, gap);
                repaint();
            }
        }
    }

    /**
     * Keeps the current alignment's begin and end indices and parameter key but takes the edited
     * strings; returns false and stores nothing when isSane rejects the buffers.
     */
    public boolean process() {

        if (isSane()) {

            // get the indices from the currAlign
            int bi1 = currAlign.getBegin1Index();
            int bi2 = currAlign.getBegin2Index();
            int ei1 = currAlign.getEnd1Index();
            int ei2 = currAlign.getEnd2Index();
            String pk = currAlign.getParamKey();

            // construct a new alignment with data from the edits
            Alignment newAlign = new Alignment(ah, seq1.toString(), seq2.toString(), pk, bi1, bi2, ei1, ei2);
            ah.addAlignment(newAlign);
            oh.initializeOptions();
            return true;
        }

        return false;
    }

    /**
     * Unequal lengths give an error dialog and leave the buffers unchanged. Otherwise every column
     * where both hold a gap is deleted and its index reported. The indices are taken in the
     * shrinking buffer, so for a--c over a--d both deletions happen at 1, reported as "1,1,".
     */
    private boolean isSane() {

        if (seq1.length() != seq2.length()) {

            JOptionPane.showMessageDialog(this,
                                          "The new sequences aren't the same length!\nYou must add/delete the same number of gaps from\neach sequence.\nNOT adding alignment!",
                                          "Edit failure",
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }

        String positions = "";
        for (int i=0; i < seq1.length(); i++) {

            if ( (seq1.charAt(i) == gap) && (seq2.charAt(i) == gap)) {
                positions += Integer.toString(i) + ","; // keep track of msg to be printed out
                seq1.deleteCharAt(i); // remove the gap in seq1 (to avoid pairing gaps)
                seq2.deleteCharAt(i); // and the matching gap in seq2
                i--; // step back so the shifted character is checked too
            }
        }

        if (!positions.equals("")) {  // if we removed any characters above

            JOptionPane.showMessageDialog(this,
                                          "Gaps found in both sequences at position(s): "+positions+"\nDeleting from sequences.",
                                          "Edit problem",
                                          JOptionPane.PLAIN_MESSAGE);
        }

        return true;
    }
}
