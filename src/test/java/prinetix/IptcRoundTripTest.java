package prinetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IptcRoundTripTest {

	@TempDir
	Path dir;

	static File jpeg(Path dir, String name) throws Exception {
		File f = dir.resolve(name).toFile();
		ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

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
	}

	@Test
	void inPlaceWriteKeepsImageReadable() throws Exception {
		File f = jpeg(dir, "same.jpg");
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
		seg.write(new byte[] { 0, '8', 'B', 'I', 'M', 0x03, (byte) 0xED, 0, 0, 0, 0, 0, 16 });
		seg.write(new byte[16]);
		byte[] body = seg.toByteArray();
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		jpg.write(withIptc, 0, 2);
		jpg.write(new byte[] { (byte) 0xFF, (byte) 0xED, (byte) ((body.length + 2) >> 8), (byte) (body.length + 2) });
		jpg.write(body);
		jpg.write(withIptc, 2, withIptc.length - 2);
		File g = dir.resolve("two.jpg").toFile();
		Files.write(g.toPath(), jpg.toByteArray());
		assertSample(IptcReader.read(g));
	}

	@Test
	void insertIntoBufferCarriesTheData() throws Exception {
		byte[] out = IptcWriter.insertIptcToJpeg(jpeg(dir, "b.jpg"), sample());
		File f = dir.resolve("b2.jpg").toFile();
		Files.write(f.toPath(), out);
		assertSample(IptcReader.read(f));
		assertNotNull(ImageIO.read(f));
	}
}
