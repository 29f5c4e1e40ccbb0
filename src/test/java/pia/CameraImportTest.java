package pia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import butt.wifisdaccess.model.Exif;
import butt.wifisdaccess.transcend.WiFiSdAccessTranscend;
import ous.archiv.common.ArchServerAttrib;
import prinetix.IptcData;
import prinetix.IptcReader;
import standin.WiFiSdCard;

/**
 * Kamerabilder über die WiFi-SD-Karte (Stand-in auf Port 80 dieses Rechners), so wie das
 * Hauptfenster die Karte verbindet. Braucht ein Display und Port 80 (root).
 */
class CameraImportTest {

	@TempDir
	Path home;
	File cardDir;
	WiFiSdCard cardStandIn;
	SDFrame frame;
	File target;

	/**
	 * Writes a black JPEG of the given size, creating parent directories first, and returns the
	 * file so calls can be chained.
	 */
	static File jpeg(File f, int w, int h) throws Exception {
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/**
	 * Polls the condition every 100 ms up to 100 times, roughly ten seconds in all, and fails with
	 * the given label if it never holds.
	 */
	static void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (condition.call()) return;
			Thread.sleep(100);
		}
		throw new AssertionError("timeout: " + what);
	}

	/** den sichtbaren Dialog bedienen: Felder füllen, Knopf drücken */
	static void answerDialog(String button, String... texts) throws Exception {
		// A one-element array lets the lambda hand the found dialog out; if several JDialogs are
		// showing, the last one in Window.getWindows wins.
		JDialog[] d = new JDialog[1];
		waitFor("dialog", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) d[0] = (JDialog) w;
			return d[0] != null;
		});
		SwingUtilities.invokeAndWait(() -> {
			List<JTextComponent> fields = new Vector<JTextComponent>();
			collect(d[0], fields);
			// Texts fill the text components in the depth-first order collect finds them; passing
			// more texts than there are fields throws IndexOutOfBoundsException.
			for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
			SDFrameTest.find(d[0].getContentPane(), AbstractButton.class, button).doClick();
		});
	}

	/**
	 * Gathers text components depth first; the children of a text component are not searched
	 * further.
	 */
	static void collect(Container c, List<JTextComponent> fields) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JTextComponent) fields.add((JTextComponent) child);
			else if (child instanceof Container) collect((Container) child, fields);
		}
	}

	@BeforeEach
	void start() throws Exception {
		System.setProperty("user.home", home.toString());
		System.setProperty("pia.card.ip", "127.0.0.1");
		cardDir = home.resolve("card").toFile();
		jpeg(new File(cardDir, "DCIM/100CAM/IMG_0001.JPG"), 64, 48);
		cardStandIn = new WiFiSdCard(cardDir, "127.0.0.1", 80, 5566);
		target = new File(home.toFile(), "myPIA/Ziel");
		target.mkdirs();
		jpeg(new File(target, "0001.jpg"), 10, 10);
		// The type-2 attribute with status indicator 1 is the pinned one whose value must reach
		// imported images, while the type-8 entry stays unpinned.
		ArchServerAttrib pinned = new ArchServerAttrib(2, 0, "Kamera X", 0, 0);
		pinned.setStatusIndicator(1);
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(target, ".att")));
		oos.writeObject(new Vector<ArchServerAttrib>(Arrays.asList(pinned, new ArchServerAttrib(8, 0, "nicht angeheftet", 0, 0))));
		oos.close();
		SDFrameTest.onEdt(() -> frame = new SDFrame());
		// Wraps the target in a tree node and clicks its third context-menu item; this runs before
		// connect because later assertions expect downloads to land in this folder.
		SDFrameTest.onEdt(() -> frame.getContextMenus(ContextMenuProvider.TYPE_TREENODE,
				new javax.swing.tree.DefaultMutableTreeNode(frame.tree.new IconData(null, frame.tree.new FileNode(target)))).get(2).doClick());
		connect("PIAR00200", "WifiAccess_Mac.responseConfirm", "SDFrame.status5");
	}

	void connect(String network, String answer, String status) throws Exception {
		// invokeLater keeps the test thread free to find and answer the dialogs connectCard opens.
		SwingUtilities.invokeLater(() -> frame.connectCard());
		// The first dialog takes the network name and a password; the second is answered with the
		// button text found under the given bundle key.
		answerDialog(javax.swing.UIManager.getString("OptionPane.okButtonText"), network, "ge$1heim");
		answerDialog(SDFrame.bundle.getString(answer));
		// The connection counts as done once the status label shows the text for the expected
		// status key.
		waitFor(status, () -> SDFrame.bundle.getString(status).equals(frame.jLCardStatus.getText()));
	}

	@AfterEach
	void stop() throws Exception {
		// frame.card is null when no connection was ever made, and the catch absorbs that case.
		try {
			frame.card.close();
		} catch (NullPointerException offline) {
			// nie verbunden: kein Socket
		}
		cardStandIn.stop();
		System.clearProperty("pia.card.ip");
	}

	@Test
	void cardSessionListsDescribesAndDownloads() throws Exception {
		jpeg(new File(cardDir, "DCIM/100CAM/IMG_0002.JPG"), 640, 480);
		jpeg(new File(cardDir, "DCIM/100CAM/IMG_0003.JPG"), 64, 48);
		// With IMG_0001.JPG passed as the second argument, only the names after it are expected,
		// in name order.
		assertEquals(Arrays.asList("IMG_0002.JPG", "IMG_0003.JPG"), frame.card.getFileList("/DCIM/100CAM", "IMG_0001.JPG"));
		Exif exif = frame.card.getExifFor("/DCIM/100CAM/IMG_0002.JPG");
		assertEquals("640x480", exif.getSize().toString());
		assertEquals(new File(cardDir, "DCIM/100CAM/IMG_0002.JPG").length(), exif.getFileSize());
		// The comma is read as a decimal point, so 1.5 × 1024 = 1536; in "3 G" a space before the
		// unit is allowed, giving 3 × 2^30.
		assertEquals(1536, WiFiSdAccessTranscend.parseFilesize("1,5K"));
		assertEquals(3L << 30, WiFiSdAccessTranscend.parseFilesize("3 G"));
		assertEquals("/DCIM/100CAM/IMG_0002.JPG", exif.getPath());
		assertNotNull(exif.getDate());
		// The preview comes back scaled to 160 pixels wide from the 640-pixel original.
		BufferedImage thumb = ImageIO.read(new ByteArrayInputStream(frame.card.downloadPreview("/DCIM/100CAM/IMG_0002.JPG")));
		assertEquals(160, thumb.getWidth());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The downloaded stream must match the card file byte for byte.
		frame.card.downloadFile("/DCIM/100CAM/IMG_0001.JPG", out, null);
		assertArrayEquals(Files.readAllBytes(new File(cardDir, "DCIM/100CAM/IMG_0001.JPG").toPath()), out.toByteArray());
	}

	@Test
	void newCardImagesArriveNumberedWithPinnedAttributesAndAreLogged() throws Exception {
		File transferred = new File(home.toFile(), "myPIA/.piar/transferredImages.txt");
		// Each imported image appends one line, so the line count tracks progress; creating the
		// file up front keeps readAllLines from failing before the first import.
		transferred.createNewFile();
		jpeg(new File(cardDir, "DCIM/100CAM/IMG_0002.JPG"), 64, 48);
		waitFor("first image", () -> Files.readAllLines(transferred.toPath()).size() == 1);
		jpeg(new File(cardDir, "DCIM/100CAM/IMG_0003.JPG"), 80, 60);
		waitFor("second image", () -> Files.readAllLines(transferred.toPath()).size() == 2);
		List<String> lines = Files.readAllLines(transferred.toPath());
		// Each line holds the card path, a tab, the absolute target path and a tab; numbering
		// continues after the existing 0001.jpg, giving 0002 and 0003.
		assertTrue(lines.get(0).startsWith("/DCIM/100CAM/IMG_0002.JPG\t" + new File(target, "0002.jpg").getAbsolutePath() + "\t"));
		assertTrue(lines.get(1).startsWith("/DCIM/100CAM/IMG_0003.JPG\t" + new File(target, "0003.jpg").getAbsolutePath() + "\t"));
		IptcData iptc = IptcReader.read(new File(target, "0003.jpg"));
		// Only the pinned attribute is written, so its value becomes the IPTC source while the
		// keywords stay empty.
		assertEquals("Kamera X", iptc.getSource());
		assertEquals("", iptc.getKeywords());
		assertEquals(80, ImageIO.read(new File(target, "0003.jpg")).getWidth());
		// das Ziel gilt auch nach einem Neustart
		SDFrameTest.onEdt(() -> frame.saveState());
		TargetDescription.replaceAll(home.toFile());
		assertEquals(target.getAbsolutePath(), TargetDescription.readTargets(new File(home.toFile(), "myPIA/.piar/targets.dat")).targetDir.getAbsolutePath());
	}

	@Test
	void secondConnectionReplacesFirstAndFailedDownloadLeavesNoFile() throws Exception {
		// Reconnecting to PIAR00201 with the offline answer must end the first card session, so a
		// new file on the card is no longer imported.
		connect("PIAR00201", "WifiAccess_Mac.responseOffline", "SDFrame.status6");
		jpeg(new File(cardDir, "DCIM/100CAM/IMG_0002.JPG"), 64, 48);
		// This fixed wait gives the first session time to report the image, had it still been
		// running.
		Thread.sleep(1500); // die erste Karte meldet das Bild nicht mehr
		assertFalse(new File(target, "0002.jpg").exists());
		assertEquals(0, new File(home.toFile(), "myPIA/.piar/transferredImages.txt").length());
		// die zweite Karte ist offline: der Download scheitert und lässt keine Datei zurück
		frame.newImage("/DCIM/100CAM/IMG_0002.JPG");
		waitFor("error", () -> "Error Downloading file".equals(frame.jLCardStatus.getText()));
		assertFalse(new File(target, "0002.jpg").exists());
	}
}
