/*
 * Base type for annotations drawn on an alignment: it parses which residue ranges an option
 * covers, decides for each aligned pair (EdgeKey) whether to mark it, and holds an on/off switch
 * flipped by a checkbox. The static part keeps font metrics shared by all options; setFonts fills
 * them and must run before glyph widths are read or drawGlyph is used. create picks the subclass
 * that matches a type name. For each instance, the constructor parses ranges, addKey records a
 * Boolean per key in _edgesToDraw, and drawGlyph and addConditionalEdges read that map, so keys
 * must be added first.
 */
package edu.virginia.bioch.nopt.options;

import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.alignments.EdgeKey;
import edu.virginia.bioch.nopt.display.FontHandler;
import edu.virginia.bioch.nopt.options.styles.CircleOption;
import edu.virginia.bioch.nopt.options.styles.HelixOption;
import edu.virginia.bioch.nopt.options.styles.SquareOption;
import edu.virginia.bioch.nopt.options.styles.StrandOption;
import edu.virginia.bioch.nopt.options.styles.TriangleOption;
import edu.virginia.bioch.nopt.options.styles.UserOption;
import edu.virginia.bioch.util.Range;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.AffineTransform;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

public class Option implements ItemListener {

    // Statics
    protected static FontMetrics normalFontMetrics = null;
    protected static FontMetrics smallFontMetrics = null;


    // These hold the dimensions of the normal font
    protected static int _ascent = 0;
    protected static int _descent = 0;
    // These hold the dimensions of the small font
    protected static int _smallAscent = 0;
    protected static int _smallDescent = 0;
    // These hold the glyph spacing
    protected static int _separation = 0;
    protected static int _glyphWidth = 0;
    protected static int _smallSeparation = 0;
    protected static int _smallGlyphWidth = 0;

    protected static Font normalFont, smallFont;
    protected static String normalFontName, smallFontName;
    protected static float normalFontSize, smallFontSize;

    protected static String _seq1Id = "Seq 1";
    protected static String _seq2Id = "Seq 2";
    protected static String _bothId= "Both";
    public static final String gap = "-";

    /**
     * Copies both fonts' names, sizes and metrics into the statics. The glyph width is the widest
     * normal character times 1.5, truncated by the compound assignment, so a widest character of 9
     * gives 13. The separation is half the maximum ascent, so 15 gives 7.
     */
    public static void setFonts(FontHandler fh) {

        normalFont = fh.getNormalFont();
        smallFont = fh.getSmallFont();
        normalFontName = normalFont.getFontName();
        smallFontName = smallFont.getFontName();
        normalFontSize = normalFont.getSize();
        smallFontSize = smallFont.getSize();
        normalFontMetrics = fh.getNormalFontMetrics();
        smallFontMetrics = fh.getSmallFontMetrics();

        // Set the fontProperties
        _ascent = normalFontMetrics.getMaxAscent();
        _descent = normalFontMetrics.getMaxDescent();
        _smallAscent = smallFontMetrics.getMaxAscent();
        _smallDescent = smallFontMetrics.getMaxDescent();
        int[] widths = normalFontMetrics.getWidths();
        _glyphWidth = 0;
        for (int i=0; i < widths.length; i++) {

            _glyphWidth = Math.max(_glyphWidth, widths[i]);
        }
        _glyphWidth *= 1.5;
        _separation = normalFontMetrics.getMaxAscent() / 2;

        int[] swidths = smallFontMetrics.getWidths();
        _smallGlyphWidth = 0;
        for (int i=0; i < swidths.length; i++) {

            _smallGlyphWidth = Math.max(_smallGlyphWidth, swidths[i]);
        }
        _smallSeparation = smallFontMetrics.getMaxAscent() / 2;
        _smallGlyphWidth = 4;
    }

    public static int getSeparation() {

        return _separation;
    }

    public static int getGlyphWidth() {

        return _glyphWidth;
    }

    public static int getSmallGlyphWidth() {

        return _smallGlyphWidth;
    }

    public static int getSmallSeparation() {

        return _smallSeparation;
    }

    /**
     * Takes four |-separated fields in the order type, name, ranges, sequence id; with fewer
     * fields StringTokenizer throws NoSuchElementException, and extra fields are ignored.
     */
    public static Option create(String optionString, AlignmentHandler ah) {

        StringTokenizer t = new StringTokenizer(optionString, "|");

        String annType = t.nextToken();
        String name = t.nextToken();
        String rangeString = t.nextToken();
        String appSeq = t.nextToken();

        return create(name, rangeString, appSeq, annType, ah);
    }

    /**
     * Each subclass is given the description "type: ranges". An unknown type yields a base Option
     * of type Null Option, whose draw does nothing.
     */
    public static Option create(String name, String rangeString, String appSeq, String annType, AlignmentHandler ah) {

        if (annType.equals(HelixOption.getTitle())) {

            return new HelixOption(name, rangeString, appSeq, ah, annType + ": " + rangeString);
        }
        else if (annType.equals(StrandOption.getTitle())) {

            return new StrandOption(name, rangeString, appSeq, ah, annType + ": " + rangeString);
        }
        else if (annType.equals(UserOption.getTitle())) {

            return new UserOption(name, rangeString, appSeq, ah, annType + ": " + rangeString);
        }
        else if (annType.equals(CircleOption.getTitle())) {

            return new CircleOption(name, rangeString, appSeq, ah, annType + ": " + rangeString);
        }
        else if (annType.equals(SquareOption.getTitle())) {

            return new SquareOption(name, rangeString, appSeq, ah, annType + ": " + rangeString);
        }
        else if (annType.equals(TriangleOption.getTitle())) {

            return new TriangleOption(name, rangeString, appSeq, ah, annType + ": " + rangeString);
        }

        return new Option(name, rangeString, appSeq, getTitle(), ah, "Null Option");
    }

    // -------------------------------------------------------------------------
    // ---------------------------"Regular Options"---------------------------------
    // -------------------------------------------------------------------------
    // Members
    protected boolean _on;
    protected String _type;
    protected String _name;
    protected String _rangeString;

    protected HashMap _edgesToDraw;
    protected HashMap _conditionalEdges;

    protected Vector _seq1Ranges;
    protected Vector _seq2Ranges;
    protected String _applicableSeq;
    protected String _description;

    protected AlignmentHandler _ah;

    public void turnOn() {

        _on = true;
    }

    public void turnOff() {

        _on = false;
    }

    /**
     * The sequence id decides which range lists are filled: seq1's, seq2's, or both for the Both
     * id. Any other id leaves both lists empty, so addKey marks nothing. Every option starts off.
     */
    public Option(String n, String r, String as, String t, AlignmentHandler ah, String d) {

        System.out.println("Option constructor");
        _ah = ah;
        _name = n;
        _rangeString = r;
        _applicableSeq = as;
        _type = t;
        _description = d;

        _on = false;  // initializes to "not drawing"
        _edgesToDraw = new HashMap();
        _conditionalEdges = new HashMap();
        _seq1Ranges = new Vector();
        _seq2Ranges = new Vector();

        if (_applicableSeq.equals(_seq1Id)) {

            addRange(_rangeString, _seq1Ranges);
        }

        if (_applicableSeq.equals(_seq2Id)) {

            addRange(_rangeString, _seq2Ranges);
        }

        if (_applicableSeq.equals(_bothId)) {

            addRange(_rangeString, _seq1Ranges);
            addRange(_rangeString, _seq2Ranges);
        }
    }

    // The draw function is defined in the subclasses.
    public void draw(EdgeKey key, int i, double xPos, double yPos, Graphics2D g, String c1, String c2, int count1, int count2) {

        return; // for the base menuOption, there is no display behavior
    }

    // Fills the glyph, given in a box _glyphWidth wide and _separation high, over the seq1 letter,
    // under the seq2 letter, or both, when this option is on and marks the edge.
    // g stands at the seq1 letter's baseline; the seq2 baseline lies _ascent + _descent + _separation below.
    protected void drawGlyph(EdgeKey key, Graphics2D g, Color c, Shape glyph) {

        // Boolean.TRUE.equals also covers keys never passed to addKey, whose lookup gives null.
        if (!_on || !Boolean.TRUE.equals(_edgesToDraw.get(key))) {

            return;
        }
        Color orig = g.getColor();
        g.setColor(c);
        // With 'm' 10 pixels wide and _glyphWidth 15, the box starts 2.5 pixels left of the
        // letter.
        double x = (normalFontMetrics.charWidth('m') - _glyphWidth) / 2.0;  // centred on the letter
        if (_applicableSeq.equals(_seq1Id) || _applicableSeq.equals(_bothId)) {

            // This puts the box in the _separation pixels just above the seq1 letter's ascent.
            g.fill(AffineTransform.getTranslateInstance(x, -_ascent - _separation).createTransformedShape(glyph));
        }
        if (_applicableSeq.equals(_seq2Id) || _applicableSeq.equals(_bothId)) {

            // With ascent 12, descent 3 and separation 6, the seq2 baseline is at 21 and its
            // descent ends at 24, where this box begins.
            g.fill(AffineTransform.getTranslateInstance(x, _ascent + 2 * _descent + _separation).createTransformedShape(glyph));
        }
        g.setColor(orig);
    }

    /**
     * A key's result is decided the first time it is added; later calls leave it unchanged. Seq1
     * options test the key's end X against the seq1 ranges, and Seq2 options test its end Y
     * against the seq2 ranges. A gap in the sequence concerned, or an unmatched id, records false.
     */
    public void addKey(EdgeKey key) {

        // Subclasses override this if they need to.
        if ( !_edgesToDraw.containsKey(key)) {

            // Need to see if it's in range
            String char1 = key.getTopCharString();
            String char2 = key.getBotCharString();
            int x = key.getEndX();
            int y = key.getEndY();

            if (_applicableSeq.equals(_seq1Id) && !char1.equals(gap)) {  // (applying to seq1) and (not a gap in seq1)

                _putKey(x, key, _seq1Ranges.iterator());
            }
            else if (_applicableSeq.equals(_seq2Id) && !char2.equals(gap)) {

                _putKey(y, key, _seq2Ranges.iterator());
            }
            else if (_applicableSeq.equals(_bothId) && !char1.equals(gap) && !char2.equals(gap)) {

                // _putKey always stores a Boolean, so the cast below cannot meet null; the seq1
                // result is replaced only when it is true.
                _putKey(x, key, _seq1Ranges.iterator());
                if (((Boolean) _edgesToDraw.get(key)).booleanValue()) {  // marked only when in range on both

                    _putKey(y, key, _seq2Ranges.iterator());
                }
            }
            else {  //aligned with gaps AND/OR some other criteria aren't matched. This keeps it from adding a null key.

                // add it to _edgesToDraw as non-applicable
                _edgesToDraw.put(key, new Boolean(false));
            }
        }
    }

    public void setConditionalEdge(EdgeKey key, Boolean b) {

        _conditionalEdges.put(key, b);
    }

    /**
     * Marks a key as conditional when both this option's map and h map it to true; keys that fail
     * are not recorded as false. Every key of h must already be in _edgesToDraw, because a missing
     * entry gives null, which cannot be unboxed.
     */
    public void addConditionalEdges(HashMap h) {

        Set keys = h.keySet();
        Iterator it = keys.iterator();

        while (it.hasNext()) {

            EdgeKey key = (EdgeKey) it.next(); // the current key
            // if both the parent option and this option want to draw the key
            if ( (Boolean) _edgesToDraw.get(key) && (Boolean) h.get(key)) {

                // make new entry
                _conditionalEdges.put(key, new Boolean(true));
            }
        }
    }

    /**
     * Ranges are checked in order and the search stops at the first one containing val; an empty
     * list stores false.
     */
    private void _putKey(int val, EdgeKey key, Iterator it) {

        boolean b = false;
        while (it.hasNext()) {

            if ( ( (Range) it.next()).inRange(val)) {

                b = true;
                break;
            }
        }
        _edgesToDraw.put(key, new Boolean(b));
    }

    /**
     * Each comma-separated token becomes one Range in rangeList, in order; an empty string adds
     * nothing.
     */
    public void addRange(String rs, Vector rangeList) {

        // First make sure it isn't empty
        if (!rs.equals("")) {

            StringTokenizer st = new StringTokenizer(rs, ",");
            while (st.hasMoreTokens()) {

                Range r = new Range(st.nextToken());
                rangeList.add(r);
            }
        }
    }

    // Identifies this option; the matching checkbox carries the same name.
    public String getName() {

        return _name;
    }

    /**
     * Flips the state on every event from a checkbox whose name matches this option, without
     * reading whether it was selected. _on therefore follows the checkbox only if both start in
     * the same state.
     */
    public void itemStateChanged(ItemEvent e) {

        JCheckBox source = (JCheckBox) e.getItemSelectable();
        if (source.getName().equals(_name)) {

            if (!_on) {

                turnOn();
            }
            else { // _on is true

                turnOff();
            }
        }
    }

    public String toString() {

        String s = "Option Name: " + _name + "   Ranges: " + _rangeString + "   Applicable seq: " +
                   _applicableSeq + "   Type: " + _type;
        return s;
    }

    public String getType() {

        return _type;
    }

    /**
     * Returns the map itself, so a caller's changes also change what addKey and drawGlyph see.
     */
    public HashMap getEdges() {

        return _edgesToDraw;
    }

    /**
     * Compares only the type strings, so two options of unknown type, both Null Option, count as
     * equal.
     */
    public boolean typeEquals(Option o) {

        if (_type.equals(o.getType())) {

            return true;
        }
        else {

            return false;
        }
    }

    public String getDescription() {

        return _description;
    }

    public static String getTitle() {

        return "Null Option";
    }

    public static String getSeq1Id() {

        return _seq1Id;
    }

    public static String getSeq2Id() {

        return _seq2Id;
    }

    public static String getBothId() {

        return _bothId;
    }

    // Used to create the icons for the singleton instances of the options.
    protected static ImageIcon createIcon(String path, String title) {

        ImageIcon icon;
        URL imgURL = ClassLoader.getSystemResource(path);

        try {

            if (imgURL != null) {

                icon = new ImageIcon(imgURL);
            }
            else {

                System.err.println("Couldn't find file: " + path);
                icon = null;
            }
        }
        catch (NullPointerException e) {

            System.out.println("Couldn't create icon " + path);
            icon = null;
        }

        return icon;
    }
}
