/*
 * Stand-in for mediautil.image.jpeg.LLJTran (not served by any registry), written from its one
 * caller, ImageTaskWorker.rotateToDefaultOrientation. It turns a JPEG by a quarter-turn code:
 * 0 none, 5 a quarter turn clockwise, 6 a half turn, 7 a quarter turn counter-clockwise
 * (the codes ImageTaskWorker.mediaUtilRotationAdapter gives for RightTop, BottomRight and
 * LeftBottom). Unlike the original it decodes and encodes the image again (not lossless);
 * the header segments of the input (APPn such as JFIF density, EXIF, IPTC, and COM) are kept.
 * The read level, the transform options and the save options are accepted and not used.
 */
package mediautil.image.jpeg;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class LLJTran {

	private File file;
	private byte[] headerSegments;
	private BufferedImage image;

	public LLJTran(File file) {
		this.file = file;
	}

	/** liest das Bild und merkt sich seine APPn- und COM-Segmente */
	public void read(int readUpto, boolean keep_appxs) throws LLJTranException {
		try {
			byte[] data = Files.readAllBytes(file.toPath());
			headerSegments = appSegments(data);
			image = ImageIO.read(new ByteArrayInputStream(data));
			if (image == null) {
				throw new IOException("no JPEG image");
			}
		} catch (IOException e) {
			throw new LLJTranException(file.getPath(), e);
		}
	}

	/** dreht um die Viertelumdrehungen des Codes (5: 1, 6: 2, 7: 3 im Uhrzeigersinn) */
	public void transform(int op, int options) {
		int quarterTurns = (op >= 5 && op <= 7) ? op - 4 : 0;
		if (quarterTurns == 0) {
			return;
		}
		int w = image.getWidth(), h = image.getHeight();
		boolean swap = quarterTurns != 2;
		BufferedImage turned = new BufferedImage(swap ? h : w, swap ? w : h, BufferedImage.TYPE_INT_RGB);
		AffineTransform at = new AffineTransform();
		at.translate(turned.getWidth() / 2.0, turned.getHeight() / 2.0);
		at.quadrantRotate(quarterTurns);
		at.translate(-w / 2.0, -h / 2.0);
		Graphics2D g = turned.createGraphics();
		g.drawImage(image, at, null);
		g.dispose();
		image = turned;
	}

	/** schreibt das Bild mit den Kopf-Segmenten der Eingabe */
	public void save(OutputStream out, int options) throws IOException {
		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
		ImageWriter writer = writers.next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(0.95f);
		ImageOutputStream ios = ImageIO.createImageOutputStream(encoded);
		writer.setOutput(ios);
		writer.write(null, new IIOImage(image, null, null), param);
		ios.close();
		writer.dispose();
		byte[] data = encoded.toByteArray();
		int pos = 2 + appSegments(data).length;
		out.write(data, 0, 2);
		out.write(headerSegments);
		out.write(data, pos, data.length - pos);
	}

	public void freeMemory() {
		image = null;
		headerSegments = null;
	}

	/** die APPn- und COM-Segmente direkt hinter SOI */
	private static byte[] appSegments(byte[] data) throws IOException {
		if (data.length < 4 || (data[0] & 0xFF) != 0xFF || (data[1] & 0xFF) != 0xD8) {
			throw new IOException("SOI marker expected");
		}
		int pos = 2;
		while (pos + 4 <= data.length && (data[pos] & 0xFF) == 0xFF) {
			int marker = data[pos + 1] & 0xFF;
			if (!(marker >= 0xE0 && marker <= 0xEF) && marker != 0xFE) {
				break;
			}
			pos += 2 + ((data[pos + 2] & 0xFF) << 8 | (data[pos + 3] & 0xFF));
		}
		ByteArrayOutputStream segments = new ByteArrayOutputStream();
		segments.write(data, 2, Math.min(pos, data.length) - 2);
		return segments.toByteArray();
	}
}
