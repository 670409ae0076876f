/*
 * Runs a full Somatic training and mapping job once for every combination of the entries in the
 * three static arrays, building each job's input, SOM output and mapping file paths from that
 * combination. main parses six numeric arguments and passes the same two-pass settings to every
 * job.
 */
package com.daltevex.mds.som;

import com.daltevex.util.logging.ErrorLogger;

public class BatchSomatic {
    private static final String[] countries = { "UK" };
	private static final String[] dates = { "20010630" };
	private static final String[] currencies = { "USD" };

	public BatchSomatic(int length1st, float alpha1st, float radius1st, int length2nd, float alpha2nd, float radius2nd) {
		for (int i = 0; i < countries.length; i++) {
			for (int j = 0; j < dates.length; j++) {
				for (int k = 0; k < currencies.length; k++) {
                    String somInputFile = buildPath(countries[i], dates[j], currencies[k], "som_input");
                    String somOutputFile = buildPath(countries[i], dates[j], currencies[k], "som");
                    String mappingFile = buildPath(countries[i], dates[j], currencies[k], "sommap");
					System.err.println("Processing " + somInputFile);
					// The Somatic constructor does all the work (reading, two training passes,
					// writing both outputs), so the object itself is discarded.
					new Somatic(somInputFile, somOutputFile, mappingFile,
								length1st, alpha1st, radius1st, length2nd, alpha2nd, radius2nd);
				}
			}
		}
	}

	public static void main(String[] args) {
		try {
			// A missing argument, an unparsable number or any exception thrown while processing
			// ends up in the catch below, so the usage line is printed for processing errors as
			// well.
			new BatchSomatic(new Integer(args[0]).intValue(), new Float(args[1]).floatValue(), new Float(args[2]).floatValue(),
							 new Integer(args[3]).intValue(), new Float(args[4]).floatValue(), new Float(args[5]).floatValue()
				);
		} catch (Exception e) {
			System.err.println("Usage: BatchSomatic length1st alpha1st radius1st length2nd alpha2nd radius2nd");
			ErrorLogger.getInstance().log(e);
		}
	}

	private String buildPath(String country, String date, String currency, String ext) {
        String sep = System.getProperties().getProperty("file.separator");
		// For example country "A", date "B", currency "C" and ext "som" with separator "/" give
		// "A/B/C/A-B-C-som.txt".
		return country + sep + date + sep + currency + sep + country + "-" + date + "-" + currency + "-" + ext + ".txt";
	}
}
