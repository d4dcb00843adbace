/*
 * Stand-in for the installer program: does the host's part and no more, so that a panel can
 * be run from the command line.
 * Usage: InstallerHost <panel class> <install dir> install|uninstall [console]
 */
package com.wm.distman.install;

import com.zallador.distman.utils.SimplifiedInstallerProgressGroupPanel;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class InstallerHost {

	public static void main(String[] args) throws Exception {
		boolean install = "install".equals(args[2]); //$NON-NLS-1$
		boolean console = args.length > 3 && "console".equals(args[3]); //$NON-NLS-1$
		InstallerAccess access = new InstallerAccess(args[1], install, console);
		SimplifiedInstallerProgressGroupPanel panel = (SimplifiedInstallerProgressGroupPanel)
			Class.forName(args[0]).getDeclaredConstructor().newInstance();
		JFrame frame = null;
		if(!console) {
			frame = new JFrame(args[0]);
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame.add(panel, BorderLayout.CENTER);
			frame.add(access.getFooterLabel(), BorderLayout.SOUTH);
			frame.setSize(600, 300);
			frame.setVisible(true);
		}
		List<InstallerError> errors = run(panel, access);
		for(InstallerError error : errors) {
			System.err.println(error);
		}
		while(frame != null && frame.isDisplayable()) {
			Thread.sleep(200);
		}
		System.exit(errors.isEmpty() ? 0 : 1);
	}

	/**
	 * Hands the access to the panel, calls beginPanel once, then executePanel for each work
	 * unit, counting down to 1.
	 * @return the errors that the panel registered.
	 */
	public static List<InstallerError> run(SimplifiedInstallerProgressGroupPanel panel, InstallerAccess access) {
		panel.setInstallerAccess(access);
		boolean install = access.getInstaller();
		for(int workUnitsLeft = panel.beginPanel(install); workUnitsLeft > 0; workUnitsLeft--) {
			panel.executePanel(install, workUnitsLeft);
		}
		return access.getErrors();
	}
}
