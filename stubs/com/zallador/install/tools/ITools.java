/*
 * Replacement for the installer's tools (which this machine lacks): file operations.
 */
package com.zallador.install.tools;

import java.io.File;
import java.io.IOException;

public interface ITools {
	public void copy(File from, File to) throws IOException;
}
