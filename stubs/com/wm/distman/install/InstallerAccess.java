/*
 * Stand-in for the installer's access object, which the installer hands to each panel: the
 * install dir, install or uninstall, console or window, the footer label, and the errors that
 * the panel registers, kept for the host.
 */
package com.wm.distman.install;

import java.util.ArrayList;
import java.util.List;

public class InstallerAccess {

	private final String installDir;
	private final boolean installer;
	private final boolean consoleInstall;
	private final DMLabel footerLabel = new DMLabel();
	private final List<InstallerError> errors = new ArrayList<InstallerError>();

	public InstallerAccess(String installDir, boolean installer, boolean consoleInstall) {
		this.installDir = installDir;
		this.installer = installer;
		this.consoleInstall = consoleInstall;
	}

	public String getInstallDir() {
		return installDir;
	}

	/** @return true when installing, false when uninstalling. */
	public boolean getInstaller() {
		return installer;
	}

	public boolean isConsoleInstall() {
		return consoleInstall;
	}

	public DMLabel getFooterLabel() {
		return footerLabel;
	}

	public void registerError(InstallerError error) {
		errors.add(error);
	}

	public List<InstallerError> getErrors() {
		return errors;
	}
}
