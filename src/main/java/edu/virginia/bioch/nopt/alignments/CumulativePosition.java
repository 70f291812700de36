/*
 * Keeps a running mean of double values and the number of values it covers, starting from a single
 * value.
 */
package edu.virginia.bioch.nopt.alignments;

public class CumulativePosition {

	protected double cumRp;
	protected int count;
	
	public CumulativePosition(double f) {
		cumRp = f;
		count = 1;
	}
	
	public void update(double currRp) {
		count++;
		// Scales the old mean by the previous count before adding the new value: a mean of 2.0
		// over one value, updated with 4.0, gives (1*2.0+4.0)/2 = 3.0.
		cumRp = (((count-1)*cumRp) + currRp)/count;
	}
	
	public double getCumulativePosition() {
		return cumRp;
	}
	
	public int getCount() {
		return count;
	}
	
	/**
	 * Two positions are equal only when both mean and count match exactly under ==.
	 */
	public boolean equals( Object cp) {
		if (this == cp) return true;
		if ( cp instanceof CumulativePosition ) {
			if ( cumRp == ((CumulativePosition)cp).getCumulativePosition() &&
				 count == ((CumulativePosition)cp).getCount() ) return true;
			else return false;
		} else {
			return false;
		}
	}
	
}
