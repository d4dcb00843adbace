/*
 * Checked exception with only a message, thrown when platform files cannot be deleted.
 */
package com.zallador.install.osgi.profiles;

public class OSGiException extends Exception {
	private static final long serialVersionUID = 1L;

	public OSGiException(String message) {
		super(message);
	}
}
