/*
 * Stand-in for the installer's utilities: only the platform check the panel calls.
 */
package com.wm.distman.install;

public class DistManUtils {

	public static boolean isAnyWindows() {
		return System.getProperty("os.name").startsWith("Windows"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
