package com.zallador.install.osgi.profiles;

import com.wm.distman.install.InstallerAccess;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;

/**
 * Hands out the OSGi utilities for an installer's install dir.
 */
public class OSGiProfilesFactory {

	/**
	 * The install dir is read from the access once, here; each getter builds a fresh File and
	 * never checks that it exists.
	 */
	public static IOSGiUtils getOSGiUtils(InstallerAccess installerAccess) {
		final File installDir = new File(installerAccess.getInstallDir());
		return new IOSGiUtils() {
			public File getProfilesDir() {
				return new File(installDir, PROFILES_DIR);
			}

			public File getPlatformDir() {
				return new File(installDir, PLATFORM_DIR);
			}

			public void cleanupOSGiFiles() throws OSGiException {
				delete(getPlatformDir());
			}
		};
	}

	/**
	 * Deletes depth first, because a directory that still holds children cannot be deleted.
	 */
	private static void delete(File file) throws OSGiException {
		// A link is deleted itself; what it points to is left alone.
		File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
		// listFiles gives null for a plain file or an unlistable directory; then only the delete
		// below is tried.
		if(children != null) {
			for(File child : children) {
				delete(child);
			}
		}
		// A failed delete is an error only while the path still exists, so a missing platform dir
		// is not an error.
		if(!file.delete() && Files.exists(file.toPath(), LinkOption.NOFOLLOW_LINKS)) {
			throw new OSGiException("Could not delete " + file.getAbsolutePath()); //$NON-NLS-1$
		}
	}
}
