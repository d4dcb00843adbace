/*
 * Replacement for the installer's tools (which this machine lacks): the exception they throw.
 */
package com.zallador.install.tools;

public class ToolException extends Exception {
	private static final long serialVersionUID = 1L;

	public ToolException(String message, Throwable cause) {
		super(message, cause);
	}

	/** @return the wrapped cause, or null when there is none. */
	public Throwable getException() {
		return getCause();
	}
}
