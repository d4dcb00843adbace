package com.zallador.osgi.install;

import com.zallador.install.osgi.profiles.OSGiException;
import com.zallador.install.tools.ToolException;
import com.wm.distman.install.DMLabel;
import com.wm.distman.install.DebugLog;
import com.wm.distman.install.props.CustomPanel;
import com.wm.distman.install.props.PanelTypes;
import com.wm.distman.install.props.Stages;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * Create an install panel for the install action that 
 * will be processed step by step . See {@link IOSGiInstallSteps}.
 */
@CustomPanel(name="OSGiInstallPanel",
type = PanelTypes.PROGRESSGROUP_PANEL,
stage = Stages.FILECOPYPROVISION_STAGE,
rankBias = "80",
resourceBundle = "com.zallador.osgi.install.OGIInstallMessages")
public class OSGiInstallPanel extends OSGiInstallActions{

	/**
	 * This method initializes all steps, which are needed by the panel.
	 * Returns 0 if any step could not be added.
	 */
	@Override
	protected int initSteps(Object caller) {

		// Uses &= so that one failed add makes the method return 0 and suppresses every step.
		boolean canContinue = true;
		// The installer flag decides which step list is built, independent of the install argument
		// passed to beginPanel.
		boolean isInstall = installerAccess.getInstaller();
		steps = new Steps(caller, isInstall);

		if(isInstall) {
			canContinue &= steps.add(STEP.COPY_KEYSTORE_FILE);
			canContinue &= steps.add(STEP.VAR_SUBST_SECURITY_SCIPRT);
		}else {
			canContinue &= steps.add(STEP.DELETE_PLATFORM_FILES);
		}

		if (canContinue) {
			return steps.size();
		}

		return 0;
	}

	public boolean copyKeystoreFile(STEP step) {

		printInfo("Copying keystore and truststore files...");

		if(step.isInstall()) {
			File commonDir = new File(installerAccess.getInstallDir(), "common");
			File commonConfigDir = new File(commonDir, "conf");
			File keystoreFile = new File(commonConfigDir, KEYSTORE_FILE);
			File truststoreFile = new File(commonConfigDir, TRUSTSTORE_FILE);
			File newKeystoreFile = new File(commonConfigDir, KEYSTORE_FILE+".new");
			File newTruststoreFile = new File(commonConfigDir, TRUSTSTORE_FILE+".new");

			// An existing store is never overwritten, so user-modified keystores survive a
			// reinstall.
			if(!keystoreFile.exists()) {
				// Rename can fail, for example across filesystems, so copying is the fallback; an
				// IOException from the copy stops the step.
				if(!newKeystoreFile.renameTo(keystoreFile)) {
					printError("Could not rename new keystore file. Try to copy it."); //$NON-NLS-1$
					try{
						tools.copy(newKeystoreFile, keystoreFile);
					} catch (IOException e) {
						step.setFailReason(e);
						return false;
					}
				}
			}else {
				printInfo("Skiping copy of keystore file because it already exists.");
				printInfo("Replace of old version with new one has to be done manually bu the user.");
			}
			if(!truststoreFile.exists()) {
				if(!newTruststoreFile.renameTo(truststoreFile)) {
					printError("Could not rename new truststore file. Try to copy it.");
					try{
						tools.copy(newTruststoreFile, truststoreFile);
					} catch (IOException e) {
						step.setFailReason(e);
						return false;
					}
				}
			}else{
				printInfo("Skiping copy of truststore file because it already exists.");
				printInfo("Replace of old version with new one has to be done manually bu the user.");
			}
		}

		// Also reached when isInstall() is false, in which case nothing was copied.
		printInfo("Keystore and truststore files was copied successfully.");
		return true;
	}

	public boolean varSubstSecutiryScript(STEP step) {
		printInfo("Start substitute of internal user repo script...");
		try {
			varSubstSecutiryScript();
		} catch (ToolException e) {
			step.setFailReason(e);
			printError("Substitute of internal user repo script failed.");
			return false;
		}
		printInfo("End substitute of internal user repo script successfull.");
		return true;
	}

	/**
	 * Delete the platform files when the profile is uninstalled.
	 * @param step
	 * @return - true if the method completed successfully
	 */
	public boolean deletePlatformFiles(STEP step) {
		printInfo("Deleting platform files..."); //$NON-NLS-1$
		try {
			osgiUtils.cleanupOSGiFiles();
		} catch (OSGiException e) {
			step.setFailReason(e);
			return false;
		}
		printInfo("Platform files deleted successfully."); //$NON-NLS-1$
		return true;
	}


	/**
	 * The beginPanel( ) method is called before the panel is displayed. It adds the status text
	 * and returns the number of steps executed in the panel.
	 */
	public int beginPanel(boolean install) {

		if(install){
			addTextBlock("OSGi.Install.L", "OSGi.Install.Status.text",
				new String[] {msg(OSGI_LABEL)});
		}else {
			addTextBlock("OSGi.Uninstall.L", "OSGi.Uninstall.Status.text",
				new String[] {msg(OSGI_LABEL)});
		}

		// The return value is the number of work units, and executePanel is called once per unit
		// with a decreasing workUnitsLeft.
		return init(install);
	}

	/**
	 * The executePanel() method is called in the the work thread. 
	 * You should carry out the task here.
	 */
	public void executePanel(boolean install, int workUnitsLeft) {

		// Relies on Steps.get mapping the remaining units to the next step in order.
		STEP step = steps.get(workUnitsLeft);
		final String msgID = "OSGi."+step.getLabelId()+".text";

		if(installerAccess.isConsoleInstall()){
			setText(STATUS_LABEL_ID, msgID, null);
		}else{
			// Swing components must be updated on the event dispatch thread, while this method
			// runs on a worker thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					DMLabel footerLabel = installerAccess.getFooterLabel();
					footerLabel.setText(msg(msgID));
				}
			});
		}

		// invoke step if everything fine
		if(!step.invoke()){
			String reason = "";
			if(step.hasFailReason()){
				Throwable failReason = step.getFailReason();
				// Reports one level of cause. For an InvocationTargetException the stored reason
				// is already its unwrapped cause.
				Throwable cause = failReason.getCause();
				// prepare the reason message
				reason = failReason.getMessage()+(cause == null ? "":". Cause: "+cause.getMessage());
				DebugLog.printStackTrace(failReason);
			}
			// Resolves to bundle key "OSGi.<label>.error"; an empty reason is passed when the step
			// set none.
			registerErrorWithBundle(step.getLabelId()+".error", new String[]{reason});
		}
	}

}
