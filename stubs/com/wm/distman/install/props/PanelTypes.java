/*
 * Stand-in for the installer's panel types.
 */
package com.wm.distman.install.props;

public interface PanelTypes {
	public static final String PROGRESSGROUP_PANEL = "progressGroupPanel"; //$NON-NLS-1$
}
