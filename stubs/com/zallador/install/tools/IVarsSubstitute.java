/*
 * Replacement for the installer's tools (which this machine lacks): fills @NAME@ placeholders
 * in files, in place.
 */
package com.zallador.install.tools;

import java.io.File;

public interface IVarsSubstitute {
	public void setVar(String name, String value);
	public void addFile(File file);
	public void substitute() throws ToolException;
}
