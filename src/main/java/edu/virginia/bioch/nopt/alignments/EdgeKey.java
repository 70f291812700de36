package edu.virginia.bioch.nopt.alignments;

/** One edge of an alignment's path, from (beginX,beginY) to (endX,endY),
 *  with the two letters of its column. Equal and hashed by these six values. */
public class EdgeKey {

	protected int beginX;
	protected int beginY;
	protected int endX;
	protected int endY;
	protected char topChar;
	protected char botChar;
	protected double robustness;

	public void set(int px, int py, int x, int y, char a, char b) {
		beginX = px;
		beginY = py;
		endX = x;
		endY = y;
		topChar = a;
		botChar = b;
	}

	/** A new key for the same edge. */
	public EdgeKey copy() {
		EdgeKey key = new EdgeKey();
		key.set(beginX, beginY, endX, endY, topChar, botChar);
		return key;
	}

	public int getBeginX() { return beginX; }
	public int getBeginY() { return beginY; }
	public int getEndX()   { return endX;   }
	public int getEndY()   { return endY;   }
	public String getTopCharString() { return String.valueOf(topChar); }
	public String getBotCharString() { return String.valueOf(botChar); }

	public String getName() {
		return beginX + "," + beginY + "|" + endX + "," + endY + "|" + topChar + "," + botChar;
	}

	/** The share of the alignment set that holds this edge, 0 to 1. */
	public double getRobustness()            { return robustness; }
	public void   setRobustness(double r)    { robustness = r;    }

	public boolean equals(Object o) {
		if (!(o instanceof EdgeKey)) return false;
		EdgeKey k = (EdgeKey)o;
		return beginX == k.beginX && beginY == k.beginY && endX == k.endX && endY == k.endY
			&& topChar == k.topChar && botChar == k.botChar;
	}

	public int hashCode() {
		return ((((beginX * 31 + beginY) * 31 + endX) * 31 + endY) * 31 + topChar) * 31 + botChar;
	}

}//End of EdgeKey class
