package com.zallador.install.osgi.profiles;

import java.io.File;

/**
 * The OSGi directories of an installation, and the removal of the platform files.
 */
public interface IOSGiUtils extends IOSGiDefaults {

	public File getProfilesDir();

	/** @return the OSGi install area. */
	public File getPlatformDir();

	/**
	 * Deletes the platform directory with all it holds; nothing to do when it is not there.
	 * @throws OSGiException naming a file that could not be deleted.
	 */
	public void cleanupOSGiFiles() throws OSGiException;
}
