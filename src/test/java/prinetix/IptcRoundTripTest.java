/*
 * Round-trips IPTC metadata through small JPEGs written by ImageIO. IptcWriter inserts the
 * IptcData built by sample, and IptcReader, the old writer's output and IptcReadTester must each
 * return the same fields. Other tests build APP13 and APP1 segments by hand to check that a
 * foreign Photoshop resource is skipped and that the tester readers stop on truncated input. The
 * remaining tests cover both byte orders of CustomInputStream and check that JpgParser rewrites an
 * EXIF XResolution.
 */
package prinetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pia.IptcReadTester;

class IptcRoundTripTest {

	@TempDir
	Path dir;

	static File jpeg(Path dir, String name) throws Exception {
		File f = dir.resolve(name).toFile();
		ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/**
	 * Keywords and by-lines are added by repeated calls and must come back as lists in call order.
	 */
	static IptcData sample() {
		IptcData d = new IptcData();
		d.setCaptionAbstract("Hafen im Nebel");
		d.setKeywords("Hafen");
		d.setKeywords("Nebel");
		d.setKeywords("Schiff");
		d.setByLine("Anna");
		d.setByLine("Bernd");
		d.setDateCreated("20240315");
		return d;
	}

	static void assertSample(IptcData r) {
		assertEquals("Hafen im Nebel", r.getCaptionAbstract());
		assertEquals(Arrays.asList("Hafen", "Nebel", "Schiff"), r.getAllKeywordss());
		assertEquals(Arrays.asList("Anna", "Bernd"), r.getAllByLines());
		assertEquals("20240315", r.getDateCreated());
	}

	@Test
	void writtenIptcIsReadBack() throws Exception {
		File in = jpeg(dir, "in.jpg");
		File out = dir.resolve("out.jpg").toFile();
		IptcWriter.insertIptcToJpeg(in, out, sample());
		assertSample(IptcReader.read(out));
		// eine Ausgabe, die sich nicht öffnen lässt, meldet der Schreiber
		assertThrows(IOException.class, () -> IptcWriter.insertIptcToJpeg(in, dir.resolve("fehlt/out.jpg").toFile(), sample()));
		// der alte Schreiber setzt die Daten hinter den Bildanfang
		assertSample(IptcReader.read(new ByteArrayInputStream(IptcWriter_old.insertIptcToJpeg(in, sample()))));
	}

	@Test
	void inPlaceWriteKeepsImageReadable() throws Exception {
		File f = jpeg(dir, "same.jpg");
		// Input and output are the same file; the result must carry the IPTC data and still decode
		// at a width of 32 px.
		IptcWriter.insertIptcToJpeg(f, f, sample());
		assertSample(IptcReader.read(f));
		BufferedImage img = ImageIO.read(f);
		assertNotNull(img);
		assertEquals(32, img.getWidth());
	}

	@Test
	void otherPhotoshopResourceBeforeIptcIsSkipped() throws Exception {
		File f = jpeg(dir, "iptc.jpg");
		byte[] withIptc = IptcWriter.insertIptcToJpeg(f, sample());
		// APP13 mit Ressource 0x03ED vor dem IPTC-Segment einfuegen
		ByteArrayOutputStream seg = new ByteArrayOutputStream();
		seg.write("Photoshop 3.0".getBytes("ISO-8859-1"));
		// Photoshop resource block: the zero ending the signature, "8BIM", resource id 0x03ED, an
		// empty name padded to two bytes, a 32-bit length of 16, then 16 data bytes.
		seg.write(new byte[] { 0, '8', 'B', 'I', 'M', 0x03, (byte) 0xED, 0, 0, 0, 0, 0, 16 });
		seg.write(new byte[16]);
		byte[] body = seg.toByteArray();
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		// The new APP13 goes right after SOI, ahead of the writer's own segments; its length field
		// counts the two length bytes but not the marker.
		jpg.write(withIptc, 0, 2);
		jpg.write(new byte[] { (byte) 0xFF, (byte) 0xED, (byte) ((body.length + 2) >> 8), (byte) (body.length + 2) });
		jpg.write(body);
		jpg.write(withIptc, 2, withIptc.length - 2);
		File g = dir.resolve("two.jpg").toFile();
		Files.write(g.toPath(), jpg.toByteArray());
		assertSample(IptcReader.read(g));
		assertSample(IptcReadTester.read(new BufferedInputStream(new FileInputStream(g))));
	}

	@Test
	void truncatedFilesEndTheTesterReaders() throws Exception {
		// die Datei endet in einem übersprungenen Segment ...
		byte[] inApp1 = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 0x40, 1, 2 };
		// ... oder im IPTC-Segment hinter einem Byte, das keinen Datensatz beginnt
		ByteArrayOutputStream inIptc = new ByteArrayOutputStream();
		// APP13 that declares 0x40 bytes but ends after the Adobe tag and three more bytes.
		inIptc.write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xED, 0, 0x40 });
		for (int b : IptcConstants.ADOBE_TAG_BYTES)
			inIptc.write(b);
		inIptc.write(new byte[] { 0, 0x10, 5 });
		// Each reader must return within 5 s without throwing; the values they return are not
		// checked.
		for (byte[] data : Arrays.asList(inApp1, inIptc.toByteArray()))
			assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
				IptcReadTester.read(new ByteArrayInputStream(data));
				IptcReadTester.readX(new ByteArrayInputStream(data));
			});
	}

	@Test
	void customStreamReadsBothByteOrdersAndKeepsItsPosition() throws Exception {
		// readAHead must not consume: the position stays -1 and MM then reads the first four
		// bytes. MM is big-endian, so 80 00 00 01 gives 0x80000001 and FF FF FF FE signed gives
		// -2. II is little-endian, so 02 00 00 80 gives 0x80000002 and FE FF FF FF gives -2.
		byte[] b = { (byte) 0x80, 0, 0, 1, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE,
				2, 0, 0, (byte) 0x80, (byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
		CustomInputStream in = new CustomInputStream(new ByteArrayInputStream(b));
		in.readAHead(new byte[4], 4);
		assertEquals(-1, in.position());
		in.mark(20);
		CustomInputStream.Reader mm = in.new MM(), ii = in.new II();
		assertEquals(0x80000001L, mm.readLongValue());
		assertEquals(-2, mm.readSignedLongValue());
		assertEquals(0x80000002L, ii.readLongValue());
		assertEquals(-2, ii.readSignedLongValue());
		in.reset();
		assertEquals(-1, in.position());
	}

	@Test
	void exifResolutionIsReplacedInAShortIfd() throws Exception {
		byte[] jpg = Files.readAllBytes(jpeg(dir, "e.jpg").toPath());
		// TIFF (MM) mit 2 Einträgen: XResolution zeigt auf 72/1 hinter dem IFD, ResolutionUnit Zoll
		byte[] body = { 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8, 0, 2,
				1, 26, 0, 5, 0, 0, 0, 1, 0, 0, 0, 38,
				1, 40, 0, 3, 0, 0, 0, 1, 0, 2, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 72, 0, 0, 0, 1 };
		// The APP1 is inserted at byte 20, after SOI and the 18-byte JFIF APP0 that ImageIO
		// writes; the 52-byte body plus 2 fits the low length byte.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(jpg, 0, 20);
		out.write(new byte[] { (byte) 0xFF, (byte) 0xE1, 0, (byte) (body.length + 2) });
		out.write(body);
		out.write(jpg, 20, jpg.length - 20);
		File in = dir.resolve("exif.jpg").toFile(), res = dir.resolve("exif300.jpg").toFile();
		Files.write(in.toPath(), out.toByteArray());
		// The numerator of the rational must read 300 where it was 72, at the same offset, and the
		// file must still decode.
		JpgParser.writePictureProperties(in.getPath(), res.getPath(), 300, 300, IExif.Orientation.TopLeft);
		byte[] r = Files.readAllBytes(res.toPath());
		// der Zähler an Offset 38 des TIFF-Teils: 20 + 4 (Marker, Länge) + 6 ("Exif\0\0") + 38
		assertEquals(300, (r[68] & 0xFF) << 24 | (r[69] & 0xFF) << 16 | (r[70] & 0xFF) << 8 | (r[71] & 0xFF));
		assertNotNull(ImageIO.read(res));
	}

	@Test
	void insertIntoBufferCarriesTheData() throws Exception {
		// The byte-array variant must give bytes that both IptcReader and ImageIO can read once
		// they are saved.
		byte[] out = IptcWriter.insertIptcToJpeg(jpeg(dir, "b.jpg"), sample());
		File f = dir.resolve("b2.jpg").toFile();
		Files.write(f.toPath(), out);
		assertSample(IptcReader.read(f));
		assertNotNull(ImageIO.read(f));
	}
}
