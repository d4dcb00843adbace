/*
 * Runs OSGiInstallPanel the way the installer would, through InstallerHost.run: the access is
 * handed in, beginPanel is called once, then executePanel once per work unit. Each test fills a
 * temporary install dir with the files a step reads, runs an install or an uninstall, and then
 * checks the files left behind, the errors the panel registered, the console lines or the footer
 * label. Expected texts come from the panel's own message bundle, so they follow that file when it
 * changes.
 */
package com.zallador.osgi.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wm.distman.install.InstallerAccess;
import com.wm.distman.install.InstallerError;
import com.wm.distman.install.InstallerHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives OSGiInstallPanel as the installer does, through the installer stand-in.
 */
class OSGiInstallPanelTest {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.zallador.osgi.install.OGIInstallMessages");
	/**
	 * The four placeholders are separated by single spaces, so after substitution the script
	 * should equal the four values joined by spaces, which is how the install test builds its
	 * expected text.
	 */
	private static final String PLACEHOLDERS = "@OSGI_INSTALL_AREA@ @JAVA_EXEC@ @JAVA_DIR@ @ROOT_PATH@";

	/**
	 * JUnit gives each test a fresh, empty directory, so no files carry over between tests.
	 */
	@TempDir
	Path installDir;

	/**
	 * Creates any missing parent directories first, so a nested path such as
	 * common/conf/keystore.jks.new can be written in one call.
	 */
	private Path file(String path, String content) throws IOException {
		Path file = installDir.resolve(path);
		Files.createDirectories(file.getParent());
		return Files.writeString(file, content);
	}

	/**
	 * These are the four inputs a successful install reads: two .new stores to put in place and
	 * two scripts holding every placeholder.
	 */
	private void prepareInstall() throws IOException {
		file("common/conf/keystore.jks.new", "new keystore");
		file("common/conf/platform_truststore.jks.new", "new truststore");
		file("common/bin/internaluserrepo.sh", PLACEHOLDERS);
		file("common/bin/certtool.sh", PLACEHOLDERS);
	}

	/**
	 * Each call builds a new panel and a new access object, so the returned list holds only the
	 * errors from this run.
	 */
	private List<InstallerError> run(boolean install, boolean console) {
		return InstallerHost.run(new OSGiInstallPanel(), new InstallerAccess(installDir.toString(), install, console));
	}

	private static String text(String key) {
		return BUNDLE.getString(key);
	}

	@Test
	void installPutsStoresInPlaceAndFillsScripts() throws IOException {
		prepareInstall();

		assertEquals(List.of(), run(true, true));

		Path conf = installDir.resolve("common/conf");
		assertEquals("new keystore", Files.readString(conf.resolve("keystore.jks")));
		assertEquals("new truststore", Files.readString(conf.resolve("platform_truststore.jks")));
		assertFalse(Files.exists(conf.resolve("keystore.jks.new")));
		assertFalse(Files.exists(conf.resolve("platform_truststore.jks.new")));
		File java = new File(new File(System.getProperty("java.home"), "bin"), "java");
		// Expected values, in placeholder order: the platform dir, the java executable under
		// java.home/bin, that executable's directory, and the common dir.
		String filled = installDir.resolve("platform") + " " + java.getAbsolutePath() + " "
			+ java.getParent() + " " + installDir.resolve("common");
		assertEquals(filled, Files.readString(installDir.resolve("common/bin/internaluserrepo.sh")));
		assertEquals(filled, Files.readString(installDir.resolve("common/bin/certtool.sh")));
	}

	@Test
	void installKeepsAStoreThatIsThere() throws IOException {
		prepareInstall();
		// An existing keystore.jks must survive the install, while the truststore, which has no
		// existing copy, is still put in place.
		file("common/conf/keystore.jks", "old keystore");

		assertEquals(List.of(), run(true, true));

		assertEquals("old keystore", Files.readString(installDir.resolve("common/conf/keystore.jks")));
		assertEquals("new truststore", Files.readString(installDir.resolve("common/conf/platform_truststore.jks")));
	}

	@Test
	void failedStepRegistersItsBundleErrorWithTheReason() throws IOException {
		prepareInstall();
		// With its .new source gone, the store copy step fails.
		Files.delete(installDir.resolve("common/conf/platform_truststore.jks.new"));

		List<InstallerError> errors = run(true, true);

		assertEquals(1, errors.size());
		String message = errors.get(0).getMessage();
		// The message should start with the step's key and the bundle text with {0} removed, and
		// the reason naming the file is checked separately.
		assertTrue(message.startsWith("CopyKeystoreFile.error " + text("OSGi.CopyKeystoreFile.error").replace("{0}", "")), message);
		assertTrue(message.contains("platform_truststore.jks.new"), message);

		// The same install dir is reused, so whatever the first run left stays; restoring the
		// truststore lets the copy step pass, and deleting certtool.sh makes the substitution
		// fail.
		file("common/conf/platform_truststore.jks.new", "new truststore");
		Files.delete(installDir.resolve("common/bin/certtool.sh"));
		errors = run(true, true);

		assertEquals(1, errors.size());
		message = errors.get(0).getMessage();
		assertTrue(message.startsWith("VarSubstSecutiryScript.error " + text("OSGi.VarSubstSecutiryScript.error").replace("{0}", "")), message);
		assertTrue(message.contains("certtool.sh"), message);
	}

	@Test
	void missingInstallDirStopsThePanel() {
		OSGiInstallPanel panel = new OSGiInstallPanel();
		InstallerAccess access = new InstallerAccess(installDir.resolve("missing").toString(), true, true);
		panel.setInstallerAccess(access);

		// A missing install dir makes beginPanel report 0 work units, so the host would call
		// executePanel no times.
		assertEquals(0, panel.beginPanel(true));

		assertEquals(1, access.getErrors().size());
		String message = access.getErrors().get(0).getMessage();
		assertTrue(message.startsWith("Profile installation cannot be proceed.\nReason: "), message);
		assertTrue(message.contains("missing"), message);
	}

	@Test
	void uninstallDeletesThePlatformFiles() throws IOException {
		file("platform/plugins/a/bundle.jar", "jar");
		file("platform/configuration/config.ini", "ini");
		OSGiInstallPanel panel = new OSGiInstallPanel();
		InstallerAccess access = new InstallerAccess(installDir.toString(), false, true);
		panel.setInstallerAccess(access);

		// For an uninstall, beginPanel asks for one work unit, and executePanel is called with 1,
		// just as the host loop would.
		assertEquals(1, panel.beginPanel(false));
		panel.executePanel(false, 1);

		assertFalse(Files.exists(installDir.resolve("platform")));
		assertEquals(List.of(), access.getErrors());
		// Without a platform dir there is nothing to do.
		assertEquals(List.of(), run(false, true));
	}

	@Test
	void consoleInstallPrintsEachStepStatus() throws IOException {
		prepareInstall();
		// System.out is swapped to capture the console lines and restored in finally, so later
		// output is not lost even if the run throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			run(true, true);
		} finally {
			System.setOut(out);
		}

		String status = text("OSGi.Status.L") + ": ";
		// The expected output is the install header, then one status line for the copy step and
		// one for the substitution step; the trailing empty string adds the final line separator.
		assertEquals(String.join(System.lineSeparator(),
			text("OSGi.Install.L") + ": " + text("OSGi.Install.Status.text").replace("{0}", text("OSGi.displayLongName")),
			status + text("OSGi.CopyKeystoreFile.text"),
			status + text("OSGi.VarSubstSecutiryScript.text"), ""), printed.toString());
	}

	@Test
	void windowInstallShowsTheStepInTheFooter() throws Exception {
		prepareInstall();
		// A window install posts label updates to the Swing event thread instead of printing them.
		InstallerAccess access = new InstallerAccess(installDir.toString(), true, false);

		InstallerHost.run(new OSGiInstallPanel(), access);
		// Waiting for an empty task lets the label updates queued before it run first, so the
		// footer shows its final text.
		SwingUtilities.invokeAndWait(() -> { });

		assertEquals(text("OSGi.VarSubstSecutiryScript.text"), access.getFooterLabel().getText());
	}
}
