/*
 * Stand-in for the installer's progress group panel: the base of a custom panel. It holds the
 * access object that the installer hands in, reads the messages of the bundle named by the
 * subclass's @CustomPanel, and shows "label: text" lines, printed on a console install and as
 * labels in the panel otherwise.
 */
package com.zallador.distman.utils;

import com.wm.distman.install.InstallerAccess;
import com.wm.distman.install.props.CustomPanel;

import java.awt.GridLayout;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class SimplifiedInstallerProgressGroupPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	protected InstallerAccess installerAccess;
	private final Map<String, JLabel> labels = new HashMap<String, JLabel>();

	protected SimplifiedInstallerProgressGroupPanel() {
		super(new GridLayout(0, 1));
	}

	public void setInstallerAccess(InstallerAccess installerAccess) {
		this.installerAccess = installerAccess;
	}

	public abstract int beginPanel(boolean install);

	public abstract void executePanel(boolean install, int workUnitsLeft);

	protected String msg(String key) {
		return msg(key, null);
	}

	protected String msg(String key, String[] args) {
		String bundleName = getClass().getAnnotation(CustomPanel.class).resourceBundle();
		String text = ResourceBundle.getBundle(bundleName).getString(key);
		return args == null ? text : MessageFormat.format(text, (Object[]) args);
	}

	protected void addTextBlock(String labelKey, String textKey, String[] args) {
		setText(labelKey, textKey, args);
	}

	protected void setText(final String labelKey, String textKey, String[] args) {
		final String line = msg(labelKey) + ": " + msg(textKey, args); //$NON-NLS-1$
		if(installerAccess.isConsoleInstall()) {
			System.out.println(line);
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JLabel label = labels.get(labelKey);
				if(label == null) {
					label = new JLabel();
					labels.put(labelKey, label);
					add(label);
				}
				label.setText(line);
				revalidate();
			}
		});
	}
}
