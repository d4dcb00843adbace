/*
 * Replacement for the installer's tools (which this machine lacks): the environment.
 */
package com.zallador.install.tools;

public interface IEnvironmentHelper {
	/** @return the path of the java executable. */
	public String getJavaExecute();
}
