package edu.virginia.bioch.nopt;

import edu.virginia.bioch.nopt.alignments.Alignment;
import edu.virginia.bioch.nopt.alignments.AlignmentHandler;
import edu.virginia.bioch.nopt.alignments.AlignmentParameters;
import edu.virginia.bioch.nopt.display.FontHandler;
import edu.virginia.bioch.nopt.display.SeqComparePanel;
import edu.virginia.bioch.nopt.options.Option;
import edu.virginia.bioch.nopt.options.OptionHandler;
import edu.virginia.bioch.nopt.options.OptionTableModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** One opened file of near-optimal alignments, one record a line:
 *  P|key|name=value|...   the parameters of the alignments of that key
 *  A|key|begin1|begin2|end1|end2|score|run-length alignment
 *  O|type|name|ranges|Seq 1 (or Seq 2, or Both)   an annotation
 *  Blank lines and lines starting with '#' are skipped. */
public class SeqCompare {

	protected AlignmentHandler ah;
	protected OptionHandler oh;
	protected OptionTableModel otm;
	protected SeqComparePanel scp;

	public SeqCompare(File f) throws Exception {
		ah = new AlignmentHandler();
		oh = new OptionHandler(ah);
		BufferedReader r = new BufferedReader(new FileReader(f));
		try {
			int n = 0;
			String line;
			while ((line = r.readLine()) != null) {
				n++;
				if (line.trim().length() == 0 || line.startsWith("#")) continue;
				try {
					String record = line.substring(2);
					if (line.startsWith("P|")) ah.addAlignmentParameters(new AlignmentParameters(record));
					else if (line.startsWith("A|")) ah.addAlignment(new Alignment(record, ah));
					else if (line.startsWith("O|")) oh.addOption(Option.create(record, ah));
					else throw new Exception("not a P, A or O record");
				} catch (Exception e) {
					throw new Exception("Line " + n + " of " + f.getName() + " can't be read: " + e, e);
				}
			}
		} finally {
			r.close();
		}
		if (!ah.setCurrentIndex(0)) throw new Exception(f.getName() + " holds no alignments");
		otm = new OptionTableModel(oh, ah);
		FontHandler fh = new FontHandler();
		Option.setFonts(fh);
		oh.initializeOptions();
		scp = new SeqComparePanel(ah, oh, otm, fh);
	}//End of SeqCompare(File) constructor

	public AlignmentHandler getAlignmentHandler()  { return ah;  }
	public OptionTableModel getOptionTableModel()  { return otm; }
	public SeqComparePanel  getSeqComparePanel()   { return scp; }

}//End of SeqCompare class
