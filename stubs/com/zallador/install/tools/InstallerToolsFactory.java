/*
 * Replacement for the installer's tools (which this machine lacks): hands out working tools for
 * an installer's install dir.
 */
package com.zallador.install.tools;

import com.wm.distman.install.DistManUtils;
import com.wm.distman.install.InstallerAccess;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstallerToolsFactory {

	public static ITools getTools(InstallerAccess installerAccess) throws ToolException {
		checkInstallDir(installerAccess);
		return new ITools() {
			public void copy(File from, File to) throws IOException {
				Files.copy(from.toPath(), to.toPath());
			}
		};
	}

	public static IEnvironmentHelper getEnvironmentHelper(InstallerAccess installerAccess) throws ToolException {
		checkInstallDir(installerAccess);
		return new IEnvironmentHelper() {
			public String getJavaExecute() {
				File bin = new File(System.getProperty("java.home"), "bin"); //$NON-NLS-1$ //$NON-NLS-2$
				return new File(bin, DistManUtils.isAnyWindows() ? "java.exe" : "java").getAbsolutePath(); //$NON-NLS-1$ //$NON-NLS-2$
			}
		};
	}

	public static IVarsSubstitute getVarsSubstitute(InstallerAccess installerAccess) throws ToolException {
		checkInstallDir(installerAccess);
		return new IVarsSubstitute() {
			private final Map<String, String> vars = new LinkedHashMap<String, String>();
			private final List<File> files = new ArrayList<File>();

			public void setVar(String name, String value) {
				vars.put(name, value);
			}

			public void addFile(File file) {
				files.add(file);
			}

			public void substitute() throws ToolException {
				for(File file : files) {
					try {
						String text = Files.readString(file.toPath());
						for(Map.Entry<String, String> var : vars.entrySet()) {
							text = text.replace("@" + var.getKey() + "@", var.getValue()); //$NON-NLS-1$ //$NON-NLS-2$
						}
						Files.writeString(file.toPath(), text);
					} catch (IOException e) {
						throw new ToolException("Could not substitute variables in " + file, e); //$NON-NLS-1$
					}
				}
			}
		};
	}

	private static void checkInstallDir(InstallerAccess installerAccess) throws ToolException {
		File installDir = new File(installerAccess.getInstallDir());
		if(!installDir.isDirectory()) {
			throw new ToolException("Install directory does not exist: " + installDir, null); //$NON-NLS-1$
		}
	}
}
