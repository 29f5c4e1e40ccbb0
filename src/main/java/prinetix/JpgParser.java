/*
 * Reads the marker layout of a JPEG and prints it to standard output, and writes a copy of a JPEG
 * with new resolution and orientation values. Reading goes from parseJpegFile through
 * parseJpegStream. That method first lets parseJFIF print the JFIF header and rewind, so the
 * stream must support mark and reset. It then scans for 0xFF bytes and looks each following byte
 * up in the shared Markers table. Writing goes from the file overloads of writePictureProperties
 * to the stream version, which copies segments and hands APP0 and APP1 to the JFIF and Exif
 * writers; these share one input and one output stream and advance them in step, so each helper
 * must copy exactly the bytes it consumes.
 */
package prinetix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Hashtable;

public class JpgParser implements IExif {

	/**
	 * Known JPEG markers, keyed by the byte following 0xFF.
	 */

	public static Hashtable<Integer, Marker> Markers = new Hashtable<Integer, Marker>() {
		{
			// Entries created with true have a two-byte length right after the marker, which
			// counts its own two bytes but not the marker; the others, such as SOI, EOI and the
			// eight restart markers, stand alone.
			put(0xD8, new Marker("Start Of Image"));
			put(0xC0, new Marker("Start of Frame (Baseline DCT)", true));
			put(0xC2, new Marker("Start of Frame (Progressive DCT)", true));
			put(0xC4, new Marker("Define Huffman Table(s)", true));
			put(0xDA, new Marker("Start of Scan", true));
			put(0xDB, new Marker("Define Quantization Table(s)", true));
			// Restart markers 0xD0 to 0xD7 all share one description.
			put(0xD0, new Marker("Restart"));
			put(0xD1, new Marker("Restart"));
			put(0xD2, new Marker("Restart"));
			put(0xD3, new Marker("Restart"));
			put(0xD4, new Marker("Restart"));
			put(0xD5, new Marker("Restart"));
			put(0xD6, new Marker("Restart"));
			put(0xD7, new Marker("Restart"));
			put(0xE0, new Marker("JFIF data", true));
			put(0xE1, new Marker("EXIF/XMP data", true));
			put(0xE2, new Marker("ICC profile or MPF or FPXR data", true));
			put(0xE3, new Marker("JPS data", true));
			put(0xE4, new Marker("Metadata", true));
			put(0xE5, new Marker("Metadata", true));
			put(0xE6, new Marker("Metadata", true));
			put(0xE7, new Marker("Metadata", true));
			put(0xE8, new Marker("SPIFF data", true));
			put(0xE9, new Marker("Metadata", true));
			put(0xEA, new Marker("Metadata", true));
			put(0xEB, new Marker("JPG-HDR data", true));
			put(0xEC, new Marker("Metadata", true));
			put(0xED, new Marker("Metadata", true));
			put(0xEE, new Marker("Metadata", true));
			put(0xEF, new Marker("Metadata", true));
			put(0xFE, new Marker("Comment", true));
			put(0xD9, new Marker("End of Image"));
		}
	};

	/**
	 * Parses JPEG image file metadata
	 * 
	 * @param jpgFile
	 *            JPEG file
	 * @throws FileNotFoundException
	 *             image file not found
	 * @throws IOException
	 *             general IO exception while accessing image file
	 */

	public static void parseJpegFile(File jpgFile)
			throws FileNotFoundException, IOException {
		// A BufferedInputStream is needed because parseJFIF relies on mark and reset, which a bare
		// FileInputStream does not support; closing it in finally also closes fis.
		FileInputStream fis = new FileInputStream(jpgFile);
		BufferedInputStream bis = new BufferedInputStream(fis);
		try {
			parseJpegStream(bis);
		} finally {
			bis.close();
		}
	}

	/**
	 * A missing file surfaces as FileNotFoundException from the File-based overload.
	 */
	public static void parseJpegFile(String jpgFileName)
			throws FileNotFoundException, IOException {
		File jpgFile = new File(jpgFileName);
		parseJpegFile(jpgFile);
	}

	/**
	 * Parses JPEG file header and outputs file format information into standard
	 * output
	 * 
	 * @param is
	 *            Input stream from JPEG image file
	 * @return true if JFIF header was found
	 * @throws IOException
	 *             IO exception while reading the image file
	 */

	public static boolean parseJFIF(InputStream is) throws IOException {
		// The mark lets both outcomes leave the stream at its starting position, so
		// parseJpegStream reads the same header bytes again as ordinary markers.
		is.mark(19);
		// Expected prefix: SOI, the APP0 marker, segment length 16, then the 'JFIF' identifier.
		int[] jfifStartBytes = { 0xFF, 0xD8, 0xFF, 0xE0, 0x0, 0x10, 0x4A,
				0x46, 0x49, 0x46, 0x00 }; // last byte is null
		// Indexed by the density-unit byte: 0 gives no suffix, 1 gives dpi, 2 gives px/cm; any
		// other value, including -1 at end of stream, throws ArrayIndexOutOfBoundsException when
		// printing.
		String[] resolutionUnits = { "", "dpi", "px/cm" };
		for (int i = 0; i < jfifStartBytes.length; i++) {
			// A single mismatching byte, or end of stream (-1), rewinds and reports that no JFIF
			// header was found.
			if (jfifStartBytes[i] != is.read()) {
				is.reset();
				return false;
			}
		}
		int majorVersion = is.read();
		int minorVersion = is.read();
		int resolutionUnit = is.read();
		// Densities are two bytes, high byte first; bytes 0x00 0x48 give 72.
		int resolutionX = is.read() * 256;
		resolutionX += is.read();
		int resolutionY = is.read() * 256;
		resolutionY += is.read();

		// width and height of the preview image in the JFIF header
		int previewWidth;
		int previewHeight;

		  // Thumbnail dimensions are one byte each.
		  previewWidth = is.read(); previewHeight = is.read();

		System.out.println("JFIF Format");
		System.out.println("Version: " + majorVersion + "." + minorVersion);
		System.out.println("x-Resolution: " + resolutionX
				+ resolutionUnits[resolutionUnit]);
		System.out.println("y-Resolution: " + resolutionY
				+ resolutionUnits[resolutionUnit]);
		System.out.println("Preview Width/pixel: " + previewWidth);
		System.out.println("Preview Height/pixel: " + previewHeight);
		
		// Rewind so the caller sees the stream from its first byte again.
		is.reset();
		return true;
	}

	public static void parseJpegStream(InputStream is) throws IOException {
		// pos holds the offset of the most recently read byte, starting at -1 so the first byte
		// read is offset 0.
		long pos = -1;
		int b = -1;
		int imageWidthInPixel = -1;
		int imageHeightInPixel = -1;

		// parse JFIF header at the very beginning
		parseJFIF(is);

		// The result of parseJFIF is ignored; because it rewinds, this loop still starts at offset
		// 0 and reports the SOI and APP0 markers itself.
		while (true) {

			int i = is.read();
			pos++;
			if (-1 == i)
				break;
			// Bytes other than 0xFF are skipped until a possible marker prefix is found.
			if (0xff != i) {
				continue;
			}

			// iStart is the offset of the 0xFF byte, the first byte of the marker.
			long iStart = pos;
			b = is.read();
			pos++;
			if (-1 == b)
				break;

			// Marker bytes missing from the table, such as the 0x00 that follows 0xFF inside scan
			// data, are ignored and scanning goes on.
			if (Markers.containsKey(b)) {
				Marker m = Markers.get(b);
				if (m.HasLength()) {
					int oc1 = is.read();
					pos++;
					int oc2 = is.read();
					pos++;
					// The length is high byte first, e.g. 0x00 0x10 gives 16.
					int l = (oc1 << 8) + oc2;
					// Only baseline frames (0xC0) print dimensions; mark and reset return to just
					// after the length, so the frame bytes are scanned again like any others.
					if (0xC0 == b) {
						is.mark(5);
						// precision - not interesting
						is.read();
						// The frame header stores height before width, each as two bytes with the
						// high byte first.
						imageHeightInPixel = 256 * is.read();
						imageHeightInPixel += is.read();
						imageWidthInPixel = 256 * is.read();
						imageWidthInPixel += is.read();
						System.out.println("Image Width/Pixel:\t"
								+ imageWidthInPixel);
						System.out.println("Image Height/Pixel:\t"
								+ imageHeightInPixel);
						is.reset();
					}

					
					  // The end offset adds the two marker bytes to the length, so an APP0 at
					  // offset 0x2 with length 0x10 prints 2 - 14, the end being exclusive. The
					  // segment body is not skipped; scanning resumes right after the length
					  // field.
					  System.out.println(Long.toHexString(iStart) + "\t-\t" +
							  Long.toHexString(iStart + l + 2) + "\t" +
							  Long.toHexString(b) + "\t" +
							  m.Description());
					 
				} else {
					// Markers without a length print only their start offset.
					System.out.println(Long.toHexString(iStart)
							+ "\t\t\t\t\t" + Long.toHexString(b) + "\t"
							+ m.Description());
				}
			}
		}
	}

	/**
	 * Rounds the angle to whole degrees and folds it into 0..359 before picking the nearest
	 * multiple of 90. For example, -PI/2 gives -90, which normalizes to 270 and maps to RightTop,
	 * while PI/2 gives 90 and LeftBottom.
	 */
	public static Orientation radiantToOrientation(double radiant) {
		// convert radiant to degree value in the 0..359 range
		int degree = (int) Math.round(180 * radiant / Math.PI); 
		degree = ((degree % 360)+360) % 360; // normalize negative and values > 360
		
		// map degree to nearest possible orientation, which is a multiply of 90 degree
		
		if (315 < degree && degree < 360 || (degree < 46))
			return Orientation.TopLeft; // Angle in the range (315 , 45] around TopLeft
		if (45 < degree && degree < 136)
			return Orientation.LeftBottom; // Angle in the range (45 , 135] around LeftBottom
		if (135 < degree && degree < 226)
			return Orientation.BottomRight; // Angle in the range (135 , 225] around BottomRight
		if (225 < degree && degree < 316)
			return Orientation.RightTop; // Angle in the range (225 , 315] around RightTop
		return Orientation.X0;
	}

	/**
	 * Rounds the resolutions to whole numbers and turns the angle into an Orientation before
	 * delegating to the stream-based writer. Input and output must be different files, since the
	 * output is opened and truncated while the input is still to be read.
	 */
	public static void writePictureProperties(String inputFileName,
			String outputFileName, double resolutionX, double resolutionY,
			double rotationAngleInRadiant) throws IOException {

		FileInputStream fis = new FileInputStream(inputFileName);
		CustomInputStream bis = new CustomInputStream(fis);
		FileOutputStream fos = new FileOutputStream(outputFileName, false);
		CustomOutputStream bos = new CustomOutputStream(fos);
		System.out.println("input file: " + inputFileName + " output file: "
				+ outputFileName);

		try {
			writePictureProperties(bis, bos, (int) Math.round(resolutionX),
					(int) Math.round(resolutionY),
					radiantToOrientation(rotationAngleInRadiant));
		} finally {
			bis.close();
			bos.close();
		}
	}

	/**
	 * Same as the double overload but takes the dpi values and orientation directly.
	 */
	public static void writePictureProperties(String inputFileName,
			String outputFileName, int dpiX, int dpiY, Orientation orientation)
			throws IOException {

		FileInputStream fis = new FileInputStream(inputFileName);
		CustomInputStream bis = new CustomInputStream(fis);
		FileOutputStream fos = new FileOutputStream(outputFileName);
		CustomOutputStream bos = new CustomOutputStream(fos);
		try {
			writePictureProperties(bis, bos, dpiX, dpiY, orientation);
		} finally {
			bis.close();
			bos.close();
		}
	}

	/**
	 * Copies the JPEG from bis to bos marker by marker, sending APP0 and APP1 through the segment
	 * writers and copying every other segment that carries a length unchanged. Once a value
	 * without a 0xFF high byte or a marker without a length appears, the rest of the input is
	 * copied byte for byte. Both streams are closed here as well as in the file-based callers.
	 */
	public static void writePictureProperties(CustomInputStream bis, CustomOutputStream bos,
			int resolutionX, int resolutionY, Orientation orientation) throws IOException {
		int b = -1;
		CustomInputStream.Reader reader = bis.new MM();
		CustomOutputStream.Writer writer = bos.new MM();
		// The image must open with SOI; anything else throws before a byte is written.
		int marker = reader.readShortValue();
		if (0xFFD8 != marker) throw new InvalidJpegFormatException("'SOI-Marker (0xFFD8) expected", bis.position());
		writer.writeShortValue(marker);
		while (true) {
			marker = reader.readShortValue();
			// Each two-byte value is written before it is inspected, so nothing is lost when the
			// loop stops; after the SOS header, the first bytes of scan data end the loop either
			// here or at the final else.
			writer.writeShortValue(marker);
			if (0xFF != ((marker >> 8) & 0xFF)) break; // no marker found
			marker &= 0xFF;
			// The segment writers are handed the stream right after the marker and read the length
			// field themselves.
			if (0xE0 == marker) writePicturePropertiesToJFIFSegment(bis, bos, resolutionX, resolutionY, orientation);
			else if (0xE1 == marker) writePicturePropertiesToExifSegment(bis, bos, resolutionX, resolutionY, orientation);
			else if (Markers.containsKey(marker) && Markers.get(marker).HasLength()) {
				int lengthOfSegment = reader.readShortValue();
				writer.writeShortValue(lengthOfSegment);
				// The length counts its own two bytes, so a length of 16 copies 14 more bytes.
				for (int i = 2 /* 2 bytes read already */; i < lengthOfSegment; i++) bos.write(bis.read());
			} else break;
		}
		// copy the rest
		while (true) {
			// Everything after the last recognised segment, including the scan data and EOI, is
			// copied unchanged.
			b = bis.read();
			if (-1 == b) break;
			bos.write(b);
		}
		bis.close();
		bos.flush();
		bos.close();
	}


	/**
	 * Expects the stream just after an APP0 marker. It copies the identifier and version, forces
	 * the density unit to 1, writes the new densities and then copies the rest of the segment
	 * unchanged.
	 */
	public static void writePicturePropertiesToJFIFSegment(CustomInputStream bis,
			CustomOutputStream bos, int resolutionX, int resolutionY,
			Orientation orientation) throws IOException { 
		CustomInputStream.Reader reader = bis.new MM();
		CustomOutputStream.Writer writer = bos.new MM();
		int     lengthOfApp0Segment = reader.readShortValue();
		writer.writeShortValue(lengthOfApp0Segment);
		// The length includes its own two bytes, which have just been read, hence the -2; a length
		// of 16 read up to position 6 gives 20.
		long startOfNextSegment = bis.position() + lengthOfApp0Segment - 2;
		int b = bis.read();
		bos.write(b);
		// Each identifier byte is written before it is checked, so on a mismatch the output
		// already holds every byte up to the bad one.
		if (b != 0x4A) throw new InvalidJpegFormatException("'JFIF'-string expected (0x4A) expected",  bis.position());
		b = bis.read();
		bos.write(b);
		if (b != 0x46) throw new InvalidJpegFormatException("'JFIF'-string expected (0x46) expected",  bis.position());
		b = bis.read();
		bos.write(b);
		if (b != 0x49) throw new InvalidJpegFormatException("'JFIF'-string expected (0x49) expected",  bis.position());
		b = bis.read();
		bos.write(b);
		if (b != 0x46) throw new InvalidJpegFormatException("'JFIF'-string expected (0x46) expected",  bis.position());
		// This is the identifier's terminating zero; the next two bytes are the major and minor
		// version.
		b = bis.read();
		bos.write(b);
		// 'JFIF'-string, the next bytes are not relevant
		b = bis.read();
		bos.write(b);
		b = bis.read();
		bos.write(b);
		// replace the density unit with dpi
		b = bis.read();
		// The original unit byte, just read, is dropped, so the output stays in step with the
		// input.
		bos.write(0x01); // write a real dpi value (0x01)
		// read in 'XResolution' in case it must be updated
		int oldResolutionX = reader.readShortValue();
		System.out.println("old x resolution (JFIF) : " + oldResolutionX);
		writer.writeShortValue(resolutionX);
		// read in 'YResolution' in case it must be updated
		int oldResolutionY = reader.readShortValue();
		System.out.println("old y resolution (JFIF) : " + oldResolutionY);
		writer.writeShortValue(resolutionY);
		// Copies what remains of the segment: the thumbnail dimensions and any thumbnail pixels.
		while (bis.position() < startOfNextSegment) { 
			b = bis.read();
			if (-1 == b) break;
			bos.write(b);
		}
	}

	/**
	 * Expects the stream just after an APP1 marker. After the Exif and TIFF headers it walks the
	 * 0th IFD. It rewrites the Orientation and ResolutionUnit values in place and records where
	 * the XResolution and YResolution rationals lie. It then copies the rest of the segment,
	 * replacing those two rationals with the new value over 1.
	 */
	public static void writePicturePropertiesToExifSegment(CustomInputStream bis,
			CustomOutputStream bos, int resolutionX, int resolutionY,
			Orientation orientation) throws IOException {
		CustomInputStream.Reader reader = bis.new MM();
		CustomOutputStream.Writer writer = bos.new MM();

		final int     lengthOfApp1Segment   = reader.readShortValue();
		// As in the JFIF writer, the -2 covers the length bytes already read.
		final long startOfNextSegment = bis.position() + lengthOfApp1Segment - 2;
		writer.writeShortValue(lengthOfApp1Segment);
		// Every header byte is copied even when it doesn't match; the flag only decides whether
		// the TIFF part is parsed, and without it the method returns right after these six bytes.
		boolean bIsValidExifHeader = true;

				// 'Exif\000\000'-string
		int b = bis.read();
		bIsValidExifHeader = bIsValidExifHeader && (b == 0x45);
		bos.write(b);
		b = bis.read();
		bIsValidExifHeader = bIsValidExifHeader && (b == 0x78);
		bos.write(b);
		b = bis.read();
		bIsValidExifHeader = bIsValidExifHeader && (b == 0x69);
		bos.write(b);
		b = bis.read();
		bIsValidExifHeader = bIsValidExifHeader && (b == 0x66);
		bos.write(b);
		b = bis.read();
		bIsValidExifHeader = bIsValidExifHeader && (b == 0x00);
		bos.write(b);
		b = bis.read();
		bIsValidExifHeader = bIsValidExifHeader && (b == 0x00);
		bos.write(b);

		// Everything from here is TIFF-data or TIFF-header
		if (bIsValidExifHeader) {
			b = bis.read();
			// Taken after the first byte-order byte, so a TIFF offset t corresponds to stream
			// position startOfExifHeader + t - 1 below.
			final long startOfExifHeader = bis.position();
			
			// The byte-order mark decides which reader and writer pair handles every later
			// multi-byte TIFF value; any byte other than 'M' or 'I' throws.
			switch(b) {
			case 'M' :
				       // check second TIFF endianess hint byte for small Endian or big Endian
				       bos.write(b);
						b = bis.read();
						    if (b != 'M') throw new InvalidJpegFormatException("second 'M' endianess byte expected (0x4D) expected",  bis.position());
						    bos.write(b);
						    reader = bis.new MM();
						    writer = bos.new MM();
						    break; 
			case 'I' 
			     :       // check second TIFF endianess hint byte for small Endian or big Endian
					     bos.write(b);
			             b = bis.read();
		                 if (b != 'I') throw new InvalidJpegFormatException("second 'I' endianess byte expected (0x49) expected",  bis.position());
		                 bos.write(b);
		                 reader = bis.new II();
		                 writer = bos.new II();
		                 break;
		    default     : throw new InvalidJpegFormatException("first endianess byte expected (either 0x4D or 0x49) expected",  bis.position());
			}
			// check 'constant' value
			final int fixed42 = reader.readShortValue(); 
			// The TIFF header carries 42 right after the byte-order mark, read in the chosen byte
			// order.
			if (fixed42 != 42) throw new InvalidJpegFormatException("constant value (decimal 42) expected", bis.position());
					writer.writeShortValue(fixed42);	
			// read offset to IFD
			final long offsetOf0thIFD = reader.readLongValue();
			writer.writeLongValue(offsetOf0thIFD);
			
			// read number of interoperability arrays
			final int numberOfInteroperability = reader.readShortValue();
	         writer.writeShortValue(numberOfInteroperability);
			// Copies any bytes between the header and the position given by the IFD offset,
			// printing one '#' for each byte.
			while (bis.position() < startOfExifHeader + offsetOf0thIFD) {
				System.out.print("#");
				b = bis.read(); bos.write(b);
			}			
			
			Orientation orientationOld      = Orientation.X0;
			// The offsets stay -1 when the IFD has no resolution entry; the positions they then
			// yield lie before the TIFF header, so the replacement tests below never match.
			long resolutionXValueOffset = -1;
			long resolutionYValueOffset = -1;
			ResolutionUnit oldResolutionUnit     = ResolutionUnit.X0;
			// one 12-byte entry for each of the IFD's numberOfInteroperability entries
			for (int entry = 0; entry < numberOfInteroperability; entry++) {
				// Each entry is tag, type and count followed by a four-byte value field; each
				// branch below consumes exactly that field, so the next entry stays aligned.
				final int            tagId = reader.readShortValue();
				writer.writeShortValue(tagId);
				final long tagPos = bis.position()-1;
				final int            type = reader.readShortValue();
				writer.writeShortValue(type);
				final long count  = reader.readLongValue();
				writer.writeLongValue(count);
				long valueOffset = -1;
				// Exif IFD pointer: copy its offset and stop scanning the 0th IFD
				if (34665 == tagId) {
					// The entries that follow and the next-IFD offset are then copied as plain
					// bytes by the loop below.
					writer.writeLongValue(reader.readLongValue());
					break;
				}
				switch (tagId) {
				case 274 /* Orientation */ : 
					//write orientation
					orientationOld = Orientation.values()[reader.readShortValue()];
					// The new orientation's ordinal is written as the tag value, so Orientation's
					// constant order must match the Exif numbering; an old value beyond the enum's
					// size throws ArrayIndexOutOfBoundsException. The two trailing bytes of the
					// value field are copied as they are.
					writer.writeShortValue(orientation.ordinal());
					writer.writeShortValue(reader.readShortValue());
					break;
				// A rational doesn't fit in the value field, so only its TIFF offset is kept for
				// the copy loop.
				case 282 /* XResolution */ : 
				                             valueOffset  = reader.readLongValue();
				                             resolutionXValueOffset = valueOffset;
                                             writer.writeLongValue(valueOffset);
                                             break;
				case 283 /* YResolution */ : 
                                             valueOffset = reader.readLongValue();
                                             resolutionYValueOffset = valueOffset;
                                             writer.writeLongValue(valueOffset);
                                             break;
				// The unit is forced to Inch's ordinal, so that constant's position must equal the
				// Exif code for inches; as with orientation, an old code beyond the enum throws.
				case 296 /* ResolutionUnit */ : oldResolutionUnit = ResolutionUnit.values()[reader.readShortValue()];
												writer.writeShortValue(ResolutionUnit.Inch.ordinal());
												writer.writeShortValue(reader.readShortValue());
				                            break;
				case 40965 /* InteroperabilityOffset */ :                   valueOffset = reader.readLongValue();
	                                                                writer.writeLongValue(valueOffset);
	                                                                        break;
				// Any other entry's value field is copied as one four-byte unit.
				default                    : 
					                           valueOffset = reader.readLongValue();
					                           writer.writeLongValue(valueOffset);
					                         
				}				
			}
			// Bytes after the IFD are copied one by one, except at the two resolution offsets,
			// where each eight-byte rational is read and replaced by the new resolution over 1;
			// resolutionX 300 becomes 300/1.
			while (bis.position() < startOfNextSegment-1) {
				if (startOfExifHeader + resolutionXValueOffset - 1== bis.position()) { 
					// replace the XResolution rational with resolutionX / 1
					final long resX = reader.readLongValue();
					final long resolutionXBase   = reader.readLongValue();
					writer.writeLongValue(resolutionX);
					writer.writeLongValue(1);
					continue;
				}
				
				if (startOfExifHeader + resolutionYValueOffset - 1== bis.position()) { 
                    // replace the YResolution rational with resolutionY / 1
                    final long resY = reader.readLongValue();
                    writer.writeLongValue(resolutionY);
                    final long resolutionYBase   = reader.readLongValue();
                    writer.writeLongValue(1);
                    continue;
                }
				b = bis.read();
				// End of input ends the segment early and returns to the caller.
				if (-1 == b) return;
				bos.write(b);
				
			}
		}
	}
	
	/**
	 * Runs a batch over a fixed folder: every .jpg file is rewritten with 177 x 178 dpi and
	 * BottomRight orientation into the DpiTest subfolder, and a log line 'name;T' or 'name;F'
	 * records whether the rewrite threw.
	 */
	public static void testPicturePropertyWriterSeries() throws FileNotFoundException, IOException {
		File folder = new File("C:" + File.separatorChar + "IPTC_TEST");
		File outputFolder = new File("C:" + File.separatorChar + "IPTC_TEST" + File.separatorChar + "DpiTest");
		File   [] listOfFiles = folder.listFiles();	
		File logFile = new File("C:" + File.separatorChar + "IPTC_TEST" + File.separatorChar + "LogDir" + 
		                        File.separatorChar + "JpegProptertyWriterTestLog.txt");
		
		// The log directory itself must already exist; createNewFile throws IOException otherwise.
		if (!logFile.exists()) logFile.createNewFile();
	    PrintWriter pw = new PrintWriter(new PrintStream(logFile));
		
		
        for (int i =0; i < listOfFiles.length; i++) {
        	if (listOfFiles[i].isFile() && listOfFiles[i].getName().endsWith(".jpg")) {
        		FileInputStream fis = null;
        		FileOutputStream fos = null;
        		try {
	                fis = new FileInputStream(listOfFiles[i]);
	                
	                System.out.println(listOfFiles[i].getName());
	                // replace swaps every '.jpg' in the name, so 'a.jpg' becomes 'a_new_dpi.jpg'.
	                String outputFileName = listOfFiles[i].getName().replace(".jpg", "_new_dpi.jpg");
	                File outputFile = new File(outputFolder,outputFileName);
	                fos = new FileOutputStream(outputFile);
	                writePictureProperties( new CustomInputStream(fis), new CustomOutputStream(fos), 177 , 178, Orientation.BottomRight);
	                String line = listOfFiles[i].getName() + ";T";
	                pw.println(line);
        		} catch (Exception e) {
        			String line = listOfFiles[i].getName() + ";F";
        			System.err.println(line);
	                pw.println(line);
        			// If either stream was never opened, closing it throws NullPointerException,
        			// which the inner catch swallows.
        			System.err.println(e); e.printStackTrace();
        			// on success writePictureProperties has closed both streams already
        			try { fis.close(); fos.close(); } catch (Exception closeEx) {}
        		}
        	}
        }
        // Closing the writer flushes the log to the file.
        pw.close();
	}

	/**
	 * Runs the batch over the fixed folder; no command-line arguments are read.
	 */
	public static void main(String[] args) throws Exception {
		testPicturePropertyWriterSeries();
	}
}
