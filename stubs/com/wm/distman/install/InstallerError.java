/*
 * Stand-in for the installer's error record: holds what a panel registers, so the host can
 * print it.
 */
package com.wm.distman.install;

public class InstallerError {

	private final String product;
	private final int severity;
	private final String message;

	public InstallerError(String product, int severity, String message) {
		this.product = product;
		this.severity = severity;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return product + " (severity " + severity + "): " + message; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
