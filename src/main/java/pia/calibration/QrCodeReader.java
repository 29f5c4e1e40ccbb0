/*
 * Reads an image file, binarizes it with ZXing, and detects every QR code in it. Each code is
 * decoded, and codes whose text starts with a fixed calibration prefix are used to measure the
 * image. For each corner of the code's reference points where the enclosed angle is within 5
 * degrees of -90, the side length in pixels divided by the known distance in inches gives the
 * resolution, and the side's direction gives the rotation angle. Both are written into the given
 * ImageTask.
 */
package pia.calibration;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.detector.MultiDetector;
import com.google.zxing.qrcode.decoder.Decoder;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import pia.calibration.processing.ImageTask;

public class QrCodeReader {

    /**
     * getBlackMatrix and detectMulti throw NotFoundException when nothing usable is found;
     * TRY_HARDER trades speed for more thorough detection.
     */
    public static DetectorResult[] detectQrCode(BufferedImage image) throws NotFoundException {

        BufferedImageLuminanceSource bils = new BufferedImageLuminanceSource(image);
        HybridBinarizer hb = new HybridBinarizer(bils);
        BitMatrix bm = hb.getBlackMatrix();

        Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new MultiDetector(bm).detectMulti(hints);
    }

    // calibration qr code settings
    public static double REF_POINTS_DISTANCE_IN_INCH = 0.5;

    /**
     * The z-component of the 2D cross product; its sign tells the direction of the turn from p1 to
     * p2.
     */
    public static double Kreuzprodukt(Point2D.Double p1, Point2D.Double p2) {
        return p1.getX() * p2.getY() - p1.getY() * p2.getX();
    }

    public static double Skalarprodukt(Point2D.Double p1, Point2D.Double p2) {
        return p1.getX() * p2.getX() + p1.getY() * p2.getY();
    }

    /**
     * The signed angle in radians from vector p1 to p2 to vector p2 to p3, through atan2 of cross
     * and dot product. Example: p1 (0,0), p2 (1,0), p3 (1,1) give cross 1 and dot 0, so pi/2.
     */
    public static double GetAngle(ResultPoint p1, ResultPoint p2, ResultPoint p3) {
        Point2D.Double shift1 = new Point2D.Double(p3.getX() - p2.getX(), p3.getY() - p2.getY());
        Point2D.Double shift2 = new Point2D.Double(p2.getX() - p1.getX(), p2.getY() - p1.getY());
        return Math.atan2(Kreuzprodukt(shift2, shift1), Skalarprodukt(shift2, shift1));
    }
    
    /**
     * Decodes with no hints; wrapping the text in a Result only hands back the decoded text.
     */
    public static String getText(DetectorResult detectorResult) throws FormatException, ChecksumException
    {
        Decoder decoder = new Decoder();
        DecoderResult decoderResult = decoder.decode(detectorResult.getBits(), null);
        ResultPoint[] points = detectorResult.getPoints();

        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
        return result.getText();
    } 

    /**
     * The signed angle from the y axis to the vector p1 to p2. Example: a shift of (1,0) gives
     * cross -1 and dot 0, so -pi/2.
     */
    public static double GetRotationAngle(ResultPoint p1, ResultPoint p2) {
        Point2D.Double shift = new Point2D.Double(p2.getX() - p1.getX(), p2.getY() - p1.getY());
        Point2D.Double yAxis = new Point2D.Double(0.0d, 1.0d);
        return Math.atan2(Kreuzprodukt(yAxis, shift), Skalarprodukt(yAxis, shift));
    }

    /**
     * Returns false if the file is no readable image or holds no QR code; IOException from reading
     * and FormatException from decoding leave the method.
     */
    static public boolean tryQrRecognition(String inputFileName, ImageTask task) throws IOException, FormatException, ChecksumException {
        boolean IsQrCodeFound = false;
        try {
            // input
            File file = new File(inputFileName);
            BufferedImage image = ImageIO.read(file);
            if (image == null) // not in an image format that can be read
                return false;

            // detection
            DetectorResult[] detectedQrCodes = detectQrCode(image); // more than one qr code may be found within the input image.

            for (DetectorResult detectedQrCode: detectedQrCodes) {
                // Stays empty after a checksum error, so the prefix test fails and that code is
                // skipped.
                String text = "";
                try {
                    text = getText(detectedQrCode);
                }
                catch (ChecksumException e)
                {
                    System.out.println(inputFileName + " - Checksum Error");
                }
                
                System.out.println("Recognized text: " + text);              
                if (text.startsWith("http://www.qr-calibration.example/piar")) {
                    IsQrCodeFound = true;
                    int len = detectedQrCode.getPoints().length;
                    double shiftX = 0;
                    double shiftY = 0;
                    ResultPoint[] points = detectedQrCode.getPoints();

                    // calculate resolution value and rotation angle
                    for (int k = 0; k < len; k++) {
                        // The modulo wraps the side from the last point back to the first.
                        shiftX = points[(k+1) % len].getX() - points[k].getX(); // relative distance between two reference points given in pixel.
                        shiftY = points[(k+1) % len].getY() - points[k].getY(); 
                        double distanceInPixel = Math.sqrt(shiftX * shiftX + shiftY * shiftY);

                        // The angle at points[k] between its neighbours; adding len - 1 instead of
                        // subtracting 1 keeps the index from going negative.
                        double enclosedAngle = 180d * GetAngle(points[(k+1) % len], points[k], points[(k + len-1) % len])/Math.PI;
                        // enclosed angle is "ideally" -90ish degrees.
                        if (Math.abs(90 + enclosedAngle)< 5) {
                            // Example: a side of 150 pixels over 0.5 inch gives 300 pixels per
                            // inch. If several corners or codes qualify, the last one's values
                            // remain.
                            task.setResolutionX(distanceInPixel / REF_POINTS_DISTANCE_IN_INCH);
                            task.setResolutionY(distanceInPixel / REF_POINTS_DISTANCE_IN_INCH);
                            task.setRotationAngle(GetRotationAngle(points[(k+1) % len], points[k]) - Math.PI / 2);
                        }
                    }
                }

            }

        } catch (NotFoundException e) {
            System.out.println("input file " + inputFileName + ":\tcould not detect a QR-Code tag within image..");
            IsQrCodeFound = false;
        }
        return IsQrCodeFound;
    }
}
