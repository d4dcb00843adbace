/*
 * Stand-in for the installer's debug log: this machine has no installer, so the lines go to
 * standard error.
 */
package com.wm.distman.install;

public class DebugLog {

	public static void debug(int level, String msg) {
		System.err.println(msg);
	}

	public static void printStackTrace(Throwable t) {
		t.printStackTrace();
	}

	public static void printStackTrace(int level, Throwable t) {
		t.printStackTrace();
	}
}
