/*
 * Stand-in for the installer's stages.
 */
package com.wm.distman.install.props;

public interface Stages {
	public static final String FILECOPYPROVISION_STAGE = "fileCopyProvisionStage"; //$NON-NLS-1$
}
