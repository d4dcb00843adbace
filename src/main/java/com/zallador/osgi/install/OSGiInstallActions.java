/*
 * Abstract installer progress panel that gathers the installer tool helpers, resolves the Java
 * executable and profiles directory, then has the subclass build its step list and report its size
 * as work units. It also substitutes install paths into the security scripts and provides the
 * logging and error-registration callbacks that STEP objects call through IOSGiInstallSteps. init
 * must run before varSubstSecutiryScript, which reads osgiUtils and javaExec.
 */
package com.zallador.osgi.install;

import com.zallador.distman.utils.SimplifiedInstallerProgressGroupPanel;
import com.zallador.install.osgi.profiles.IOSGiUtils;
import com.zallador.install.osgi.profiles.OSGiProfilesFactory;
import com.zallador.install.tools.IEnvironmentHelper;
import com.zallador.install.tools.ITools;
import com.zallador.install.tools.IVarsSubstitute;
import com.zallador.install.tools.InstallerToolsFactory;
import com.zallador.install.tools.ToolException;
import com.wm.distman.install.DebugLog;
import com.wm.distman.install.DistManUtils;
import com.wm.distman.install.InstallerError;

import java.io.File;

public abstract class OSGiInstallActions extends SimplifiedInstallerProgressGroupPanel implements IOSGiPlatformDefaults, IOSGiInstallSteps{

	protected ITools tools = null;
	protected IEnvironmentHelper envHelper = null;
	protected IOSGiUtils osgiUtils = null;

	protected File profilesDir;
	protected String javaExec;
	protected IOSGiInstallSteps.Steps steps;

	/**
	 * Returns the number of work units for the panel, or 0 when the steps cannot be set up.
	 */
	protected abstract int initSteps(Object callerInstance);

	protected int init(boolean install) {
		printInfo("init: ENTER"); //$NON-NLS-1$
		try {
			printInfo("Getting ITools interface..."); //$NON-NLS-1$
			tools = InstallerToolsFactory.getTools(installerAccess);

			printInfo("Getting IEnvironmentHelper interface..."); //$NON-NLS-1$
			envHelper = InstallerToolsFactory.getEnvironmentHelper(installerAccess);

			printInfo("Getting IOSGiUtils interface..."); //$NON-NLS-1$
			osgiUtils = OSGiProfilesFactory.getOSGiUtils(installerAccess);

			printInfo("Getting java image path..."); //$NON-NLS-1$
			javaExec = envHelper.getJavaExecute();

			printInfo("Getting profiles directory..."); //$NON-NLS-1$
			profilesDir = osgiUtils.getProfilesDir();
		} catch (ToolException e) {
			String msg = (install) ? "Profile installation cannot be proceed.\nReason: " + e.getMessage() : //$NON-NLS-1$
				"Profile uninstallation cannot be proceed.\nReason: " + e.getMessage(); //$NON-NLS-1$
				registerError(msg);
				// Logs the wrapped exception when ToolException carries one, otherwise the
				// ToolException itself.
				DebugLog.printStackTrace(e.getException() == null ? e : e.getException());
				printInfo("init: EXIT"); //$NON-NLS-1$
				return 0;
		}
		printInfo("init: EXIT"); //$NON-NLS-1$
		// Passing this lets each STEP find its step method by reflection on the concrete subclass.
		return initSteps(this);
	}

	
	/**
	 * Sets the substitution variables first, then registers the two scripts for the current
	 * platform, then applies substitute to them.
	 */
	protected void varSubstSecutiryScript() throws ToolException {
		IVarsSubstitute subst = InstallerToolsFactory.getVarsSubstitute(installerAccess);
		File osgiInstallDir = osgiUtils.getPlatformDir();
		String installDir = installerAccess.getInstallDir();
		File commonDir = new File(installDir, "common"); //$NON-NLS-1$
		File commonBinDir = new File(commonDir, "bin"); //$NON-NLS-1$
		String rootPath = installDir+File.separator+"common"; //$NON-NLS-1$ //$NON-NLS-2$
		subst.setVar("OSGI_INSTALL_AREA", osgiInstallDir.getAbsolutePath()); //$NON-NLS-1$
		if(javaExec != null){
			subst.setVar("JAVA_EXEC", javaExec); //$NON-NLS-1$
			String javaPath = ""; //$NON-NLS-1$
			// JAVA_DIR is the executable's parent, e.g. "/opt/jdk/bin/java" gives "/opt/jdk/bin";
			// a bare file name has no parent and yields an empty string.
			File dir = new File(javaExec).getParentFile();
			if(dir != null) javaPath = dir.getAbsolutePath();
			subst.setVar("JAVA_DIR", javaPath); //$NON-NLS-1$
		}else{
			// With no javaExec, JAVA_EXEC and JAVA_DIR stay unset and the substitution still runs.
			printError("Could not set javaExec: "+javaExec); //$NON-NLS-1$
		}
		subst.setVar("ROOT_PATH", rootPath); //$NON-NLS-1$
		if(DistManUtils.isAnyWindows()){
			subst.addFile(new File(commonBinDir, INTERNAL_REPO_SEC_SCRIPIT_WIN));
			subst.addFile(new File(commonBinDir, CERT_TOOL_SCRIPT_WIN));
		}else {
			subst.addFile(new File(commonBinDir, INTERNAL_REPO_SEC_SCRIPIT_UNIX));
			subst.addFile(new File(commonBinDir, CERT_TOOL_SCRIPT_UNIX));
		}
		subst.substitute();
	}

	//Logging implementation for IOSGiInstallSteps
	public void printError(String msg) {
		// Debug levels 12, 13, 15 and 16 separate error, warning, info and debug output.
		DebugLog.debug(12, "OSGI> " + msg); //$NON-NLS-1$
	}

	public void printWarning(String msg) {
		DebugLog.debug(13, "OSGI> " + msg); //$NON-NLS-1$
	}

	public void printInfo(String msg) {
		DebugLog.debug(15, "OSGI> " + msg); //$NON-NLS-1$
	}

	public void printDebug(String msg) {
		DebugLog.debug(16, "OSGI> " + msg); //$NON-NLS-1$
	}

	public void registerWarning(String msg) {
		// Severity 1 marks a warning and 0 an error, both registered under PRODUCT_NAME.
		installerAccess.registerError(new InstallerError(PRODUCT_NAME, 1, msg));
	}

	public void registerError(String msg) {
		installerAccess.registerError(new InstallerError(PRODUCT_NAME, 0, msg));
	}

	/**
	 * Looks up "OSGi." plus the key and prefixes the key to the text, e.g. "AddStepFailed.error"
	 * reads "OSGi.AddStepFailed.error"; null arguments use the lookup without formatting
	 * arguments.
	 */
	public void registerErrorWithBundle(String bundleKey, String[] bundleArgs) {
		if(bundleArgs == null){
			installerAccess.registerError(new InstallerError(PRODUCT_PROP, 0,
				bundleKey+" "+msg(PRODUCT_NAME+"."+bundleKey)));
		}else {
			installerAccess.registerError(new InstallerError(PRODUCT_PROP, 0,
				bundleKey+" "+msg(PRODUCT_NAME+"."+bundleKey, bundleArgs)));
		}
	}
}
