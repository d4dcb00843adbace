/*
 * Constants shared by the OSGi installer classes: the product names used when registering
 * installer errors, message keys for labels, the keystore and truststore file names, and paired
 * Windows and Unix script names, one of which is chosen by an operating-system check.
 */
package com.zallador.osgi.install;

import com.zallador.install.osgi.profiles.IOSGiDefaults;

public interface IOSGiPlatformDefaults extends IOSGiDefaults{

	public static final String PRODUCT_PROP = "OSGI"; //$NON-NLS-1$
	public static final String PRODUCT_NAME = "OSGi"; //$NON-NLS-1$
	public static final String OSGI_LABEL = "OSGi.displayLongName"; //$NON-NLS-1$
	public static final String STATUS_LABEL_ID = "OSGi.Status.L"; //$NON-NLS-1$
	public static final String KEYSTORE_FILE = "keystore.jks"; //$NON-NLS-1$
	public static final String TRUSTSTORE_FILE = "platform_truststore.jks"; //$NON-NLS-1$
	public static final String INTERNAL_REPO_SEC_SCRIPIT_WIN = "internaluserrepo.bat";
	public static final String INTERNAL_REPO_SEC_SCRIPIT_UNIX = "internaluserrepo.sh";
	public static final String CERT_TOOL_SCRIPT_WIN = "certtool.bat";
	public static final String CERT_TOOL_SCRIPT_UNIX = "certtool.sh";
}
