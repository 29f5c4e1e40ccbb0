/*
 * Stand-in for javax.media.jai.PlanarImage (Java Advanced Imaging, not served by any registry).
 * Only the two calls of pia.PDFMaker: wrapRenderedImage and getAsBufferedImage.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public class PlanarImage {

	private final RenderedImage image;

	private PlanarImage(RenderedImage image) {
		this.image = image;
	}

	public static PlanarImage wrapRenderedImage(RenderedImage image) {
		return new PlanarImage(image);
	}

	/** Das ganze Bild als BufferedImage, mit seinem eigenen ColorModel. */
	public BufferedImage getAsBufferedImage() {
		if (image instanceof BufferedImage) {
			return (BufferedImage) image;
		}
		ColorModel cm = image.getColorModel();
		WritableRaster raster = cm.createCompatibleWritableRaster(image.getWidth(), image.getHeight());
		image.copyData(raster.createWritableTranslatedChild(image.getMinX(), image.getMinY()));
		return new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), new Hashtable<Object, Object>());
	}
}
