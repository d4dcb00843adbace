package com.zallador.install.osgi.profiles;

/**
 * The names of the OSGi directories under the install dir.
 */
public interface IOSGiDefaults {

	/**
	 * The profiles directory, relative to the install dir.
	 */
	public static final String PROFILES_DIR = "profiles"; //$NON-NLS-1$
	/** The OSGi install area. */
	public static final String PLATFORM_DIR = "platform"; //$NON-NLS-1$
}
