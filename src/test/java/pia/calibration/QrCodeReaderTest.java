/*
 * Checks the angle helpers of QrCodeReader and the mapping in JpgParser from radians to one of
 * four EXIF orientations. The points are plain ResultPoints in image coordinates, where y grows
 * downward.
 */
package pia.calibration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.google.zxing.ResultPoint;

import prinetix.IExif.Orientation;
import prinetix.JpgParser;

class QrCodeReaderTest {

	static ResultPoint p(float x, float y) {
		return new ResultPoint(x, y);
	}

	@Test
	void anglesAreSignedTurns() {
		// Richtung p1->p2 nach rechts, dann p2->p3 nach unten: Drehung um +90 Grad (y nach unten)
		assertEquals(Math.PI / 2, QrCodeReader.GetAngle(p(0, 0), p(10, 0), p(10, 10)), 1e-9);
		// A turn towards negative y is the opposite turn, -π/2, and going straight on gives 0.
		assertEquals(-Math.PI / 2, QrCodeReader.GetAngle(p(0, 0), p(10, 0), p(10, -10)), 1e-9);
		assertEquals(0, QrCodeReader.GetAngle(p(0, 0), p(10, 0), p(20, 0)), 1e-9);
		// GetRotationAngle gives 0 for a vector pointing to +y, +π/2 for one pointing to -x and
		// -π/2 for one pointing to +x.
		assertEquals(0, QrCodeReader.GetRotationAngle(p(0, 0), p(0, 5)), 1e-9);
		assertEquals(Math.PI / 2, QrCodeReader.GetRotationAngle(p(0, 0), p(-5, 0)), 1e-9);
		assertEquals(-Math.PI / 2, QrCodeReader.GetRotationAngle(p(0, 0), p(5, 0)), 1e-9);
	}

	@Test
	void radiantsMapToNearestQuarterOrientation() {
		// 45 degrees still maps to TopLeft while 46 degrees gives LeftBottom; angles beyond 2π or
		// below -π are expected to fold back, as 2π+0.1 and -3π/2 show.
		assertEquals(Orientation.TopLeft, JpgParser.radiantToOrientation(0));
		assertEquals(Orientation.TopLeft, JpgParser.radiantToOrientation(Math.toRadians(45)));
		assertEquals(Orientation.LeftBottom, JpgParser.radiantToOrientation(Math.toRadians(46)));
		assertEquals(Orientation.BottomRight, JpgParser.radiantToOrientation(Math.PI));
		assertEquals(Orientation.RightTop, JpgParser.radiantToOrientation(-Math.PI / 2));
		assertEquals(Orientation.TopLeft, JpgParser.radiantToOrientation(2 * Math.PI + 0.1));
		assertEquals(Orientation.LeftBottom, JpgParser.radiantToOrientation(-3 * Math.PI / 2));
	}
}
