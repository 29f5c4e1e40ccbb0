package prinetix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a JPEG stream byte for byte and writes a Photoshop segment after the start-of-image marker
 * at the start of the file.
 */
public class IptcWriter_old implements IptcConstants {

	static final int JFIF_TAG = 0xE0;
	static final int EXIF_TAG = 0xE1;

	/**
	 * This method will copy a JPEG-file and try to insert the IPTC data after the start-of-image marker.
	 * 
	 * @param jpgFile
	 *            the input JPEG-file
	 * @param jpgOutputFile
	 *            the output file
	 * @param iptcData
	 *            the IptcData to be written into the file
	 * @throws FileNotFoundException
	 *             if the JPG-File can't be found
	 * @throws IOException
	 *             if an error occurred reading or writing the file
	 */
	public 	static void insertIptcToJpeg(File jpgFile, File jpgOutputFile, IptcData iptcData)
			throws FileNotFoundException, IOException {
		if (jpgFile.exists() == false)
			return;
		
		InputStream is;
		// The output stream truncates the file on opening, so for the same path the input is read
		// into memory first.
		if (jpgFile.getAbsolutePath().equals(jpgOutputFile.getAbsolutePath())) {
			FileInputStream fis = new FileInputStream(jpgFile);
			byte b[] = new byte[(int) jpgFile.length()];
			fis.read(b);
			is = new ByteArrayInputStream(b);
		} else {
			is = new BufferedInputStream(new FileInputStream(jpgFile));
		}
		
		FileOutputStream fos = new FileOutputStream(jpgOutputFile);
		BufferedOutputStream bos = new BufferedOutputStream(fos);

		insertIptcToJpeg(is, bos, iptcData);

		is.close();
		bos.close();
	}

	public static void insertIptcToJpeg(String jpgFileName, String jpgOutputFileName, IptcData iptcData) throws FileNotFoundException,
			IOException {
		File jpgFile = new File(jpgFileName);
		File outputFile = new File(jpgOutputFileName);
		insertIptcToJpeg(jpgFile, outputFile, iptcData);
	}

	public static byte[] insertIptcToJpeg(File jpgFile, IptcData iptcData) throws IOException {
		FileInputStream fis = new FileInputStream(jpgFile);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		insertIptcToJpeg(new BufferedInputStream(fis), baos, iptcData);
		byte[] jpgOutputBuffer = baos.toByteArray();
		fis.close();
		baos.close();
		return jpgOutputBuffer;
	}

	public static byte[] insertIptcToJpeg(byte[] jpgBuffer, IptcData iptcData) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(jpgBuffer);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		insertIptcToJpeg(bais, baos, iptcData);
		byte[] jpgOutputBuffer = baos.toByteArray();
		bais.close();
		baos.close();
		return jpgOutputBuffer;
	}

	/**
	 * Same segment layout as the writer above; here data must be non-null.
	 */
	private static void writeIptcData(OutputStream os, IptcData data) throws IOException {

		os.write(0xFF); // start marker
		os.write(0xED); // Photoshop marker
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// -- writing Adobe APP13 field segment header information
		// @formatter:off
		for (int i = 0; i < ADOBE_TAG_BYTES.size(); i++) {
            bos.write(ADOBE_TAG_BYTES.get(i));
        }
		// @formatter:on

		byte[] iptcRecordBytes = data.getBytes();
		int len = iptcRecordBytes.length;

        bos.write(len / 256);
		bos.write(len % 256);
		bos.write(iptcRecordBytes);

		byte[] iptcBytes = bos.toByteArray();

		len = iptcBytes.length + 2;

		os.write(len / 256);
		os.write(len % 256);
		os.write(iptcBytes);
	}

	public static void insertIptcToJpeg(InputStream is, OutputStream os, IptcData iptcData) throws IOException {
		int pos = -1;
		int b = -1; /* marker byte following 0xFF */
		// mark(4) allows the four peeked bytes to be re-read after reset.
		is.mark(4);
		is.read(); /* 0xFF - SOI of JPG */
		is.read(); /* JPG_TAG */
		is.read(); /* skip 1st byte of header length */
		int byte4 = is.read();
		switch (byte4) {
		case EXIF_TAG:
		case JFIF_TAG:
		default:
			is.reset();
			int i = -1;
			while (-1 != (i = is.read())) {
				pos++;
				// Every byte, marker bytes included, is written as soon as it is read, so the
				// input passes through unchanged apart from the inserted segment.
				os.write(i);
				if (0xFF != i) /* no byte of markers */
					continue; /* read next byte */
				else {
					long iStart = pos;
					b = is.read();
					pos++;
					os.write(b);
					
					if (-1 == b) {
						// Unexpected EndOfFile
						break;
					}

					if (!JpgParser.Markers.containsKey(b)) {
						continue;
					} else {
						Marker m = JpgParser.Markers.get(b);
						
						if (m.HasLength()) {
							// data length (calculated from next two bytes)
							int oc1 = is.read();
							pos++;
							os.write(oc1);
							int oc2 = is.read();
							pos++;
							os.write(oc2);
	
							int l = (oc1 << 8) + oc2;
							long lengthOfSegment = l;
							
							// the length counts its own two bytes, which are copied already
							for (long j = 2; j < lengthOfSegment; ++j) {
								os.write(is.read());
								pos++;
							}
							System.out.println("Position:\t" + Long.toHexString(pos) + "\t" + Long.toHexString(iStart) + "\t-\t" + Long.toHexString(iStart+l) + "\t" + Long.toHexString(b) + "\t" + m.Description());
							continue;
						}

						System.out.println("Position:\t" + Long.toHexString(pos) + "\t" + Long.toHexString(iStart) + "\t\t\t\t\t" + Long.toHexString(b) + "\t" + m.Description());
						// 216 is 0xD8. The leading start-of-image marker is at pos 1, so pos < 4
						// lets only it trigger the insertion.
						if (216 == b) {
							System.out.println("trying to write iptc data");
							if (pos < 4) {
								writeIptcData(os, iptcData);
							}
							System.out.println("iptc data written..");
						}
					} // ende else markers.containsKey
				}
			}

			// Closes the caller's streams as well, so nothing more can be written to os after this
			// call.
			is.close();
			os.close();
			break;
		}

	}
} // ende IPTCwriter
