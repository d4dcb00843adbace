/*
 * Stand-in for the installer's label: a plain Swing label.
 */
package com.wm.distman.install;

import javax.swing.JLabel;

public class DMLabel extends JLabel {
	private static final long serialVersionUID = 1L;
}
