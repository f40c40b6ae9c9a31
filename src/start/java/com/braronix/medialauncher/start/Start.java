// The host's part: runs the launcher under Robolectric (standing in for the TV device) and reads
// lines from standard input standing in for the remote control and touch. Not a test.
package com.braronix.medialauncher.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public final class Start {

	/** Options: --media DIR (folder behind the media store), --playlist URL (playlist API stand-in). */
	public static void main(String[] args) {
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--media")) {
				System.setProperty("start.media", args[i + 1]);
			} else if (args[i].equals("--playlist")) {
				System.setProperty("start.playlist", args[i + 1]);
			} else {
				System.err.println("unknown option " + args[i]);
				System.exit(2);
			}
		}
		// Session runs in Robolectric's own class loader, so the options reach it as properties.
		Result result = new JUnitCore().run(Session.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
