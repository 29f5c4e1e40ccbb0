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
import java.util.Iterator;

/**
 * Copies a JPEG stream, drops every APP13 segment that starts with the Adobe header, and writes
 * the new Photoshop segment before the first 0xDB segment.
 */
public class IptcWriter implements IptcConstants {

	static final int JFIF_TAG = 0xE0;
	static final int EXIF_TAG = 0xE1;
	/**
	 * This method will insert the IPTC data as a Photoshop (APP13) segment into a JPEG-file,
	 * replacing an existing Photoshop segment.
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
	public static void insertIptcToJpeg(
			File jpgFile,
			File jpgOutputFile,
			IptcData iptcData)
			throws FileNotFoundException, IOException {

		if (jpgFile.exists() == false)
			return;

		InputStream is;

		// Opening the FileOutputStream truncates the file, so when input and output are the same
		// file the whole input is read into memory first.
		if (jpgFile.getAbsolutePath().equals(jpgOutputFile.getAbsolutePath())) {
			FileInputStream fis = new FileInputStream(jpgFile);
			byte b[] = new byte[(int) jpgFile.length()];

			fis.read(b);
			fis.close();
			is = new ByteArrayInputStream(b);
		} else {
			is = new BufferedInputStream(new FileInputStream(jpgFile));
		}

		FileOutputStream fos = null;

		// retry opening the output file a few times
		for (int i = 10; i-- >= 0;) {
			try {
				fos = new FileOutputStream(jpgOutputFile);
				i = -1;
			}
			catch (Exception ex) {
				System.out.println(i);
				try {
					Thread.sleep(2);
				}
				catch (InterruptedException e) {
				}
			}
		}

		// If every attempt failed nothing is written: the input stream is closed and the failure
		// is thrown to the caller.
		if (fos != null) {
			BufferedOutputStream bos = new BufferedOutputStream(fos);

			insertIptcToJpeg(is, bos, iptcData);
			bos.close();
		}

		else {
			is.close();
			throw new IOException("Failed to write iptc data to " + jpgOutputFile);
		}

		is.close();
	}

	public static void insertIptcToJpeg(
			String jpgFileName,
			String jpgOutputFileName,
			IptcData iptcData)
			throws FileNotFoundException, IOException {

		File jpgFile = new File(jpgFileName);
		File outputFile = new File(jpgOutputFileName);

		insertIptcToJpeg(jpgFile, outputFile, iptcData);
	}

	public static byte[] insertIptcToJpeg(File jpgFile, IptcData iptcData) throws IOException {
		FileInputStream fis = new FileInputStream(jpgFile);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			insertIptcToJpeg(new BufferedInputStream(fis), baos, iptcData);
		} finally {
			fis.close();
		}

		byte[] jpgOutputBuffer = baos.toByteArray();

		baos.close();

		return jpgOutputBuffer;
	}

	public static byte[] insertIptcToJpeg(byte[] jpgBuffer, IptcData iptcData)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(jpgBuffer);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		insertIptcToJpeg(bais, baos, iptcData);

		byte[] jpgOutputBuffer = baos.toByteArray();
		bais.close();
		baos.close();
		return jpgOutputBuffer;
	}


	/**
	 * Writes FF ED, a two-byte big-endian segment length, the Adobe header, a two-byte record
	 * length and the records. The segment length counts itself but not FF ED; for example, 300
	 * record bytes give a record length of 1, 44.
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

		byte[] iptcRecordBytes;

		// A null IptcData still produces a segment, with a record length of zero.
		if (null == data) {
			iptcRecordBytes = new byte[0];
		}
		else {
			iptcRecordBytes = data.getBytes();
		}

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

	public static void insertIptcToJpeg(InputStream is, OutputStream os,
			IptcData iptcData) throws IOException {
		// position of the last byte read
		long pos = -1;
		// marker byte or segment byte currently read
		int b = -1;
		boolean iptc_data_already_written = false;

		// mark(4) lets the four peeked bytes be re-read; every case resets, so output starts at
		// the first input byte.
		is.mark(4);
		is.read(); /* 0xFF - SOI of JPG */
		is.read(); /* JPG_TAG */
		is.read(); /* skip 1st byte of header length */
		int byte4 = is.read();
		switch (byte4) {
			case EXIF_TAG :
			case JFIF_TAG :
			default :
				is.reset();
				int i = -1;
				while (-1 != (i = is.read())) {
					pos++;
					if (0xFF != i) { // escape
						os.write(i);
						continue; // read next byte until escape
					}
					long startOfSegment = pos;
					b = is.read();
					if (-1 == b) {
						throw new InvalidJpegFormatException("Unexpected end of file, marker-byte or escape 0x00 byte expected", pos);
					}
					pos++;
					// After 0xFF, only a listed marker or a 0x00 stuffing byte is accepted; the
					// stuffed pair is copied unchanged.
					if (!JpgParser.Markers.containsKey(b)) {
						os.write(i); // escape
						if (0 != b) {
							throw new InvalidJpegFormatException("escape byte expected", pos);
						}
						os.write(b);
						continue;
					}

					// Holds the 0xFF, the marker type, the two length bytes and as many Adobe
					// header bytes as match.
					int readAheadLength = 4 + ADOBE_TAG_BYTES.size();
					int[] readAheadBuffer = new int[readAheadLength];
					int ptr = 0;
					readAheadBuffer[ptr++] = i; // escape
					readAheadBuffer[ptr++] = b; // type

					Marker m = JpgParser.Markers.get(b);

					if (!m.HasLength()) {
						os.write(readAheadBuffer[0]); // escape
						os.write(readAheadBuffer[1]); // type
						continue;
					}

					// data length (calculated from next two bytes)
					b = is.read();
					if (-1 == b) {
						throw new InvalidJpegFormatException("Unexpected end of file, most significant byte for specifying segment size expected", pos);
					}
					pos++;
					readAheadBuffer[ptr++] = b;
					int lengthOfSegment = b * 256;
					b = is.read();
					if (-1 == b) {
						throw new InvalidJpegFormatException("Unexpected end of file, least significant byte for specifying segment size expected", pos);
					}
					pos++;
					readAheadBuffer[ptr++] = b;
					lengthOfSegment += b;
					// The length includes its own two bytes but not FF and type. A segment at 20
					// with length 16 makes the next one start at 38, so the copy loops stop at pos
					// 37.
					long startOfNextSegment = startOfSegment + 2 + lengthOfSegment;

					if (0xED == readAheadBuffer[1]) {
						// -- comparing buffer magic markers with adobe header
						for (Iterator<Integer> it = ADOBE_TAG_BYTES.iterator(); it.hasNext();) {
							b = is.read();
							if (-1 == b) {
								throw new InvalidJpegFormatException("Unexpected end of file, marker-byte expected", pos);
							}
							pos++;
							if (b != it.next()) {
								break;
							}
							readAheadBuffer[ptr++] = b;
						}
						// The buffer is full only when every Adobe header byte matched; that
						// segment is then skipped entirely, which removes the old IPTC data.
						if (ptr == readAheadLength) { // matched
							// just skipping input until end of current segment
							while (pos < startOfNextSegment - 1) {
								b = is.read();
								if (-1 == b) {
									throw new InvalidJpegFormatException("Unexpected end of file, end of current segment was expected at position " + Long.toHexString(startOfNextSegment), pos);
								}
								pos++;
							}
						}
						else {
							// write already read bytes
							for (int k = 0; k < ptr; k++) {
								os.write(readAheadBuffer[k]);
							}
							// the byte that did not match the adobe header
							os.write(b);
							// copying input until end of current segment
							while (pos < startOfNextSegment - 1) {
								b = is.read();
								if (-1 == b) {
									throw new InvalidJpegFormatException("Unexpected end of file, end of current segment was expected at position " + startOfNextSegment, pos);
								}
								pos++;
								os.write(b);
							}
						}
					}
					else { // do not handle segment as photoshop segment
						// The new segment goes in once, before the first 0xDB (quantisation table)
						// segment. Without such a segment no IPTC data is written.
						if (0xDB == readAheadBuffer[1]
								&& !iptc_data_already_written) // marker
						{ // this disallows to put the IPTC-data after this segment, so we put it here
							writeIptcData(os, iptcData);
							iptc_data_already_written = true;
						}
						// write already read bytes
						for (int k = 0; k < ptr; k++) {
							os.write(readAheadBuffer[k]);
						}
						// copying input until end of current segment
						while (pos < startOfNextSegment - 1) {
							b = is.read();
							pos++;
							if (-1 == b) {
								throw new InvalidJpegFormatException("Unexpected end of file, end of current segment was expected at position " + startOfNextSegment, pos);
							}
							os.write(b);
						}
					}
					// After insertion the rest is copied without parsing, so APP13 segments after
					// this point are kept.
					if (iptc_data_already_written) {
						break;
					}
				}
				while (-1 != (i = is.read())) { // just copy the rest
					pos++;
					os.write(i);
				}
				System.out.flush();
				break;
		}
	}
} // ende IPTCwriter
