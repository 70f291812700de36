package edu.virginia.bioch.nopt.options;

import edu.virginia.bioch.nopt.alignments.AlignmentHandler;

/** One annotation's GFF fields: the sequence it lies on, its name and its type. */
public class OptionKey {

	protected String seqName;
	protected String source;
	protected String feature;

	public OptionKey(Option o, AlignmentHandler ah) {
		if (o._applicableSeq.equals(Option.getSeq1Id())) seqName = ah.getSeq1Name();
		else if (o._applicableSeq.equals(Option.getSeq2Id())) seqName = ah.getSeq2Name();
		else seqName = ah.getSeq1Name() + "," + ah.getSeq2Name();
		source = o.getName();
		feature = o.getType();
	}

	public String getGFFSeqName() { return seqName; }
	public String getGFFSource()  { return source;  }
	public String getGFFFeature() { return feature; }

}//End of OptionKey class
