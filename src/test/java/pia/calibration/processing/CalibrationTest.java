/*
 * Runs calibration from end to end. QrCodeReader finds a QR code drawn at a known module size and
 * fills an ImageTask with its rotation angle and resolution. ImageTaskWorker uses these values to
 * write the JPEG density and turn the image upright. The worker test drives this through
 * transferredImages.txt in a .piar folder and waits for processedImages.txt. The other tests call
 * the reader, the rotation and the pending-task lookup directly.
 */
package pia.calibration.processing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import pia.calibration.QrCodeReader;
import prinetix.IExif;
import prinetix.JpgParser;

class CalibrationTest {

	@TempDir
	Path dir;

	/** Bild 900x600 mit Kalibrier-QR-Code (Modul 10 px), um quarterTurns Viertel im Uhrzeigersinn gedreht */
	static BufferedImage qrImage(int quarterTurns) throws Exception {
		// A size of 0 by 0 asks the writer for its minimum size; each module is then drawn as a 10
		// px square offset by 100 px, inside a white 900x600 page.
		BitMatrix m = new QRCodeWriter().encode("http://www.qr-calibration.example/piar/7", BarcodeFormat.QR_CODE, 0, 0);
		BufferedImage img = new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 900, 600);
		g.setColor(Color.BLACK);
		for (int y = 0; y < m.getHeight(); y++)
			for (int x = 0; x < m.getWidth(); x++)
				if (m.get(x, y)) g.fillRect(100 + 10 * x, 100 + 10 * y, 10, 10);
		// Each pass turns the image a quarter clockwise: pixel (x, y) moves to (h-1-y, x) in an
		// image whose width and height are swapped, so one turn of 900x600 gives 600x900.
		for (int t = 0; t < quarterTurns; t++) {
			BufferedImage r = new BufferedImage(img.getHeight(), img.getWidth(), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < img.getHeight(); y++)
				for (int x = 0; x < img.getWidth(); x++)
					r.setRGB(img.getHeight() - 1 - y, x, img.getRGB(x, y));
			img = r;
		}
		return img;
	}

	/**
	 * Reads the JFIF APP0 header at fixed offsets: the identifier at byte 6, the units at byte 13
	 * (1 means dots per inch), then X and Y density as big-endian 16-bit values at bytes 14 and
	 * 16.
	 */
	static int[] jfifDensity(File f) throws Exception {
		byte[] b = Files.readAllBytes(f.toPath());
		assertEquals("JFIF", new String(b, 6, 4, "ISO-8859-1"));
		assertEquals(1, b[13]); // dpi
		return new int[] { (b[14] & 0xFF) << 8 | (b[15] & 0xFF), (b[16] & 0xFF) << 8 | (b[17] & 0xFF) };
	}

	@Test
	void workerMeasuresResolutionAndTurnsImageUpright() throws Exception {
		// The worker receives this config folder; each line of the transferred list holds a card
		// path, a local file and a date, separated by tabs. One file is the turned QR image and
		// the other is a black image with no code.
		File conf = dir.resolve(".piar").toFile();
		conf.mkdirs();
		File turned = dir.resolve("0001.jpg").toFile();
		ImageIO.write(qrImage(1), "jpg", turned);
		File plain = dir.resolve("0002.jpg").toFile();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", plain);
		byte[] plainBytes = Files.readAllBytes(plain.toPath());
		String line1 = "/DCIM/IMG_1.JPG\t" + turned + "\tdate", line2 = "/DCIM/IMG_2.JPG\t" + plain + "\tdate";
		Files.write(new File(conf, "transferredImages.txt").toPath(), Arrays.asList(line1, line2));
		// counts[0] counts added tasks and counts[1] counts completed ones; an array lets the
		// anonymous listener change them.
		int[] counts = new int[2];
		ImageTaskQueueListener listener = new ImageTaskQueueListener() {
			public void taskAdded(ImageTask t) { counts[0]++; }
			public void taskCompleted(ImageTask t) { counts[1]++; }
		};
		// doWork runs on its own thread; the test polls every 100 ms for up to 20 s until both
		// lines are in processedImages.txt, then interrupts the thread and joins it.
		Thread worker = new Thread(() -> {
			try {
				new ImageTaskWorker().doWork(listener, conf);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		worker.start();
		File processed = new File(conf, "processedImages.txt");
		for (int i = 0; i < 200 && (!processed.exists() || Files.readAllLines(processed.toPath()).size() < 2); i++)
			Thread.sleep(100);
		worker.interrupt();
		worker.join(5000);
		assertEquals(Arrays.asList(line1, line2), Files.readAllLines(processed.toPath()));
		assertArrayEquals(new int[] { 2, 2 }, counts);

		// 22 Module zwischen den Suchmustern, 220 px auf 0.5 inch
		assertArrayEquals(new int[] { 440, 440 }, jfifDensity(turned));
		// A width of 900 shows that the 600x900 input was turned back; reading it again must give
		// TopLeft. The original is expected as 0001.bak.jpg, and the image without a code must
		// stay byte for byte unchanged.
		BufferedImage out = ImageIO.read(turned);
		assertEquals(900, out.getWidth());
		ImageTask check = new ImageTask("s\t" + turned + "\td");
		assertTrue(QrCodeReader.tryQrRecognition(turned.getPath(), check));
		assertEquals(IExif.Orientation.TopLeft, JpgParser.radiantToOrientation(check.getRotationAngle()));
		assertTrue(dir.resolve("0001.bak.jpg").toFile().exists());
		assertArrayEquals(plainBytes, Files.readAllBytes(plain.toPath()));
	}

	@Test
	void eachTurnIsRecognizedAsItsOrientation() throws Exception {
		IExif.Orientation[] expected = { IExif.Orientation.TopLeft, IExif.Orientation.LeftBottom,
				IExif.Orientation.BottomRight, IExif.Orientation.RightTop };
		// Turning by t quarters clockwise is expected to read as TopLeft, LeftBottom, BottomRight
		// and RightTop in turn, each with a resolution of 440 within 1.
		for (int t = 0; t < 4; t++) {
			File f = dir.resolve("t" + t + ".jpg").toFile();
			ImageIO.write(qrImage(t), "jpg", f);
			ImageTask task = new ImageTask("s\t" + f + "\td");
			assertTrue(QrCodeReader.tryQrRecognition(f.getPath(), task));
			assertEquals(expected[t], JpgParser.radiantToOrientation(task.getRotationAngle()));
			assertEquals(440, task.getResolutionX(), 1);
			// nach der Drehung durch den Worker steht das Bild wieder aufrecht
			File up = dir.resolve("u" + t + ".jpg").toFile();
			ImageTaskWorker.rotateToDefaultOrientation(f.getPath(), up.getPath(), expected[t]);
			ImageTask again = new ImageTask("s\t" + up + "\td");
			assertTrue(QrCodeReader.tryQrRecognition(up.getPath(), again));
			assertEquals(IExif.Orientation.TopLeft, JpgParser.radiantToOrientation(again.getRotationAngle()));
		}
	}

	@Test
	void fileThatIsNoImageHasNoCode() throws Exception {
		// Text saved under a .jpg name: recognition must return false rather than throw.
		File f = dir.resolve("0001.jpg").toFile();
		Files.writeString(f.toPath(), "kein Bild");
		assertFalse(QrCodeReader.tryQrRecognition(f.getPath(), new ImageTask("s\t" + f + "\td")));
	}

	@Test
	void pendingTaskSkipsProcessedLines() throws Exception {
		ImageTaskWorker w = new ImageTaskWorker();
		// The two list files are set directly on the worker's fields, so getNextPendingTask runs
		// without doWork.
		w.myTransferredItemsFile = dir.resolve("t.txt").toFile();
		w.myProcessedItemsFile = dir.resolve("p.txt").toFile();
		// The empty line and the order of the processed lines must not matter: after a and b are
		// processed the next task is c, and after a, c and b none is left; toString is expected to
		// give the local file name.
		List<String> t = Arrays.asList("a\t/x/0001.jpg\td", "", "b\t/x/0002.jpg\td", "c\t/x/0003.jpg\td");
		Files.write(w.myTransferredItemsFile.toPath(), t);
		Files.write(w.myProcessedItemsFile.toPath(), Arrays.asList());
		assertEquals("0001.jpg", w.getNextPendingTask().toString());
		Files.write(w.myProcessedItemsFile.toPath(), Arrays.asList(t.get(0), t.get(2)));
		assertEquals("0003.jpg", w.getNextPendingTask().toString());
		Files.write(w.myProcessedItemsFile.toPath(), Arrays.asList(t.get(0), t.get(3), t.get(2)));
		assertNull(w.getNextPendingTask());
	}
}
