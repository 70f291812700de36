package edu.virginia.bioch.scoringmatrices;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/** A substitution matrix in NCBI's text format: '#' comments, a header row of letters,
 *  then one row per letter. Read from the resource of that name beside this class,
 *  or else from the file of that path. */
public class ScoringMatrix {

	protected String letters;
	protected int[][] scores;

	public ScoringMatrix(String name) throws IOException {
		InputStream in = ScoringMatrix.class.getResourceAsStream(name);
		if (in == null) in = new FileInputStream(name);
		BufferedReader r = new BufferedReader(new InputStreamReader(in));
		Vector rows = new Vector();
		letters = null;
		String line;
		while ((line = r.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) continue;
			StringTokenizer t = new StringTokenizer(line);
			if (letters == null) {
				letters = "";
				while (t.hasMoreTokens()) letters += t.nextToken().toUpperCase();
			} else {
				t.nextToken(); //the row's letter, in header order
				int[] row = new int[letters.length()];
				for (int i = 0; i < row.length; i++) row[i] = Integer.parseInt(t.nextToken());
				rows.add(row);
			}
		}
		r.close();
		if (letters == null || rows.size() != letters.length())
			throw new IOException("not a scoring matrix: " + name);
		scores = (int[][])rows.toArray(new int[0][]);
	}//End of ScoringMatrix(String) constructor

	/** The score of a pair of letters, in either case; a letter the matrix lacks scores as its '*'. */
	public int score(char a, char b) {
		return scores[index(a)][index(b)];
	}

	protected int index(char c) {
		int i = letters.indexOf(Character.toUpperCase(c));
		return (i < 0) ? letters.indexOf('*') : i;
	}

}//End of ScoringMatrix class
