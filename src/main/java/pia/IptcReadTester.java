package pia;

import com.sun.media.sound.InvalidFormatException;

import prinetix.InvalidJpegFormatException;
import prinetix.IptcConstants;
import prinetix.IptcData;
import prinetix.IptcReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Reads IPTC records from the APP13 (0xED) segments of a JPEG stream. In both readers pos counts
 * the bytes consumed so far, so it is 1 right after the first read.
 */
public class IptcReadTester {

	
	/**
	 * Byte-wise variant: bytes between segments that are not 0xFF are passed over one at a time,
	 * and second marker bytes outside 0xC0..0xFE are ignored rather than rejected.
	 */
	public static IptcData readX(InputStream is) throws IOException
	{
		IptcData data = new IptcData();
		long pos = 0;
		int b = is.read();
		pos+=1;
		if (-1==b)
			return data;
		if (b != 0xFF) {
			throw new InvalidFormatException("1. byte must be 0xFF");
		}
		b = is.read();
		pos+=1;
		if (-1==b)
			return data;
		if (b != 0xD8) {
			throw new InvalidFormatException("2. byte must be 0xD8");
		}
		b = is.read();
		pos+=1;
		while (-1!=b) {
			if (0xFF==b) {
				b = is.read();
				pos+=1;
				if (-1==b)
					return data;
				if ((0xFE>=b) && (b>=0xC0)) {
					int markerByte2 = b;
					/*
					 * we stop at start of scan
					 */
					if (0xDA==markerByte2) 
						return data; // reached binary image segment
					long startOfSegment = pos;
					b = is.read();
					pos+=1;
					if (-1==b)
						return data;
					// now comes length of segment
					int hByte = b;
					b = is.read();
					pos+=1;
					if (-1==b)
						return data;
					int lByte = b;
					int sizeOfSegment = hByte*256 + lByte;
					long endOfSegment = startOfSegment+sizeOfSegment;
					if (0xED == markerByte2) {
						// initiate test of specific tag bytes and reader remaining segment (if tag matches)
						Iterator<Integer> it = IptcConstants.ADOBE_TAG_BYTES.iterator(); 
						boolean tagMatches = true;
						while (it.hasNext()) {
							b = is.read();
							pos+=1;
							if (-1==b)
								break;
							int adobeByte = it.next();
							if (adobeByte != b) {
								tagMatches = false;
								break; // byte was not equal to tag expected, this is not an adobe tag, leaving now
							} 
						}
						if (tagMatches && !it.hasNext()) {
							// therefore this is an IPTC tag
							// get size
							b = is.read();
							pos+=1;
							if (-1==b)
								return data;
							int totalDataSize = 256*b;
							b = is.read();
							pos+=1;
							if (-1==b)
								return data;
							totalDataSize += b;
							
							// start reading segment
							int dataFieldCount = 0;
							long startPos = pos;
							while (-1!=b) {
								// Parsing ends altogether once the IPTC segment has been consumed.
								if (endOfSegment<=pos)
									return data;
								b = is.read();
								pos+=1;
								// A non-record byte is consumed and ends the record loop, and the
								// outer loop then scans on for 0xFF.
								if (b != 0x1c)
									break;
								// we are now expecting a record
								dataFieldCount++;
								
								// read record no
								b = is.read();
								pos+=1;
								if (-1==b)
									break;
								int tagName = 256 * b;
								b = is.read();
								pos+=1;
								if (-1==b)
									break;
								tagName += b;

								b = is.read();
								pos+=1;
								if (-1==b)
									break;
								boolean isExtendedTag = (0!=(0x80 & b));
								b = 0x7f & b;
								// the value of b can be anything between 0x00 and 0xFF but values 0x80 to 0xFF are read as 0x00 to 0x7F
								int dataFieldOctetCount = -1;
								if (isExtendedTag) {
									int lengthOfDataFieldOctetCount = b*256;
									b = is.read();
									pos+=1;
									if (-1==b)
										break;
									lengthOfDataFieldOctetCount+=b;
									if (4==lengthOfDataFieldOctetCount) {
										b = is.read();
										pos+=1;
										if (-1==b)
											break;
										dataFieldOctetCount = b;//let's start with the biggest byte
										b = is.read();
										pos+=1;
										if (-1==b)
											break;
										dataFieldOctetCount *= 256; 
										dataFieldOctetCount += b;
										b = is.read();
										pos+=1;
										if (-1==b)
											break;
										dataFieldOctetCount *= 256; 
										dataFieldOctetCount += b;
										b = is.read();
										pos+=1;
										if (-1==b)
											break;
										dataFieldOctetCount *= 256; 
										dataFieldOctetCount += b;										
									} else if (3==lengthOfDataFieldOctetCount) {
										b = is.read();
										pos+=1;
										if (-1==b)
											break;
										dataFieldOctetCount = b;//let's start with the biggest byte
										b = is.read();
										pos+=1;
										if (-1==b)
											break;
										dataFieldOctetCount *= 256; 
										dataFieldOctetCount += b;
										b = is.read();
										pos+=1;
										if (-1==b)
											break;
										dataFieldOctetCount *= 256; 
										dataFieldOctetCount += b;																			
									} else {
										throw new RuntimeException("length of data field octet count "+lengthOfDataFieldOctetCount+" not implemented, octet count may not exceed 4.");
									}
								} else {
									dataFieldOctetCount = b*256;
									b = is.read();
									pos+=1;
									if (-1==b)
										break;
									dataFieldOctetCount+=b;
								}
								if (dataFieldOctetCount < 0 || dataFieldOctetCount > endOfSegment - pos) {
									throw new InvalidJpegFormatException("octet count "+dataFieldOctetCount+" exceeds remaining segment size "+(endOfSegment - pos)+".", pos);
								}
								byte[] arr = new byte[dataFieldOctetCount];
								int numberOfBytesRead = is.read(arr);
								pos+=numberOfBytesRead;
								if (numberOfBytesRead != dataFieldOctetCount) {
									throw new InvalidJpegFormatException("octet count "+dataFieldOctetCount+" inconsistent with number of bytes read "+numberOfBytesRead+".", pos);
								}
								String dataFieldValue = new String(arr, "ISO-8859-1");
								data.set(tagName, dataFieldValue);
							}
							
							
						}
					} else {
						// this is something else than an IPTC block, skipping
					    long toBeSkipped = sizeOfSegment - 2;
			            IptcReader.skipFully(is, toBeSkipped);
			            
			            pos+=toBeSkipped;
					}
				}
			}
			b = is.read();
			pos+=1;
		}
		return data;		
	}	
	
	
	/**
	 * Requires the stream to start with 0xFF 0xD8. Empty input returns empty data, and input that
	 * ends mid-segment returns the records collected so far.
	 */
	public static IptcData read(InputStream is) throws IOException
	{
		IptcData data = new IptcData();
		long pos = 0;
		int b = is.read();
		pos+=1;
		if (-1==b)
			return data;
		if (b != 0xFF) {
			throw new InvalidFormatException("Pos "+pos+": 1. byte must be 0xFF");
		}
		b = is.read();
		pos+=1;
		if (-1==b)
			return data;
		if (b != 0xD8) {
			throw new InvalidFormatException("Pos "+pos+": 2. byte must be 0xD8");
		}
		for (;;) {
			b = is.read();
			pos+=1;
			if (-1==b)
				return data;
			if (b == 0xFF) {
				b = is.read();
				pos+=1;
				if (-1==b)
					return data;
				int markerByte2 = b;
				/*
				 * we stop at start of scan
				 */
				if (0xDA==markerByte2) 
					return data; // reached binary image segment
				// In this reader anything outside 0xC0..0xFE after 0xFF is an error.
				if ((0xFE>=b) && (b>=0xC0)) {
					// cas normal
				} else {
					throw new InvalidFormatException("Pos "+pos+": Invalid value for marker 2. byte");
				}	
				long startOfSegment = pos;
				b = is.read();
				pos+=1;
				if (-1==b)
					return data;
				// now comes length of segment
				int hByte = b;
				b = is.read();
				pos+=1;
				if (-1==b)
					return data;
				int lByte = b;
				int sizeOfSegment = hByte*256 + lByte;
				// The length counts its own two bytes, so the segment ends at startOfSegment plus
				// size. With pos 4 after the marker and a length of 0x0010, the last segment byte
				// is at pos 20.
				long endOfSegment = startOfSegment+sizeOfSegment;
				if (0xED != markerByte2) {
					// this is something else than an IPTC block, skipping
				    long toBeSkipped = sizeOfSegment - 2;
		            // The two length bytes were already read, hence size minus 2.
		            IptcReader.skipFully(is, toBeSkipped);
		            
		            pos+=toBeSkipped;
		            
				} else {
					// initiate test of specific tag bytes and reader remaining segment (if tag matches)
					Iterator<Integer> it = IptcConstants.ADOBE_TAG_BYTES.iterator(); 
					boolean tagMatches = true;
					while (it.hasNext()) {
						b = is.read();
						pos+=1;
						if (-1==b)
							break;
						int adobeByte = it.next();
						if (adobeByte != b) {
							tagMatches = false;
							break; // byte was not equal to tag expected, this is not an adobe tag, leaving now
						} 
					}
					// The segment is read as IPTC records once every tag byte has matched; any other
					// segment is skipped.
					if (tagMatches && !it.hasNext()) {
						// therefore this is an IPTC tag
						// get size
						b = is.read();
						pos+=1;
						if (-1==b)
							return data;
						int totalDataSize = 256*b;
						b = is.read();
						pos+=1;
						if (-1==b)
							return data;
						totalDataSize += b;
						
						// start reading segment
						int dataFieldCount = 0;
						long startPos = pos;
						for (;;) {
							// Peeking needs a stream that supports mark, such as the
							// BufferedInputStream used in main. The peeked byte is not counted in
							// pos, so the skip below also covers it.
							is.mark(1);
							b = is.read();
							if (-1==b)
								break;
							is.reset();
							if (0x1c != b) { 
								// we are not looking at an IPTC record, leaving block now
								long toBeSkipped = endOfSegment - pos;
					            IptcReader.skipFully(is, toBeSkipped);
					            pos+=toBeSkipped;
								break;
							}
							b = is.read();
							pos+=1;
							// we are now expecting a record
							dataFieldCount++;
							
							// read record no
							b = is.read();
							pos+=1;
							if (-1==b)
								break;
							// The key is record number times 256 plus dataset number. For example,
							// record 2 with dataset 0x19 gives 0x0219.
							int tagName = 256 * b;
							b = is.read();
							pos+=1;
							if (-1==b)
								break;
							tagName += b;

							b = is.read();
							pos+=1;
							if (-1==b)
								break;
							// A set high bit means the remaining 15 bits give how many following
							// bytes hold the real count. Only 3 and 4 are accepted.
							boolean isExtendedTag = (0!=(0x80 & b));
							b = 0x7f & b;
							// the value of b can be anything between 0x00 and 0xFF but values 0x80 to 0xFF are read as 0x00 to 0x7F
							int dataFieldOctetCount = -1;
							if (isExtendedTag) {
								int lengthOfDataFieldOctetCount = b*256;
								b = is.read();
								pos+=1;
								if (-1==b)
									break;
								lengthOfDataFieldOctetCount+=b;
								if (4==lengthOfDataFieldOctetCount) {
									b = is.read();
									pos+=1;
									if (-1==b)
										break;
									dataFieldOctetCount = b;//let's start with the biggest byte
									b = is.read();
									pos+=1;
									if (-1==b)
										break;
									dataFieldOctetCount *= 256; 
									dataFieldOctetCount += b;
									b = is.read();
									pos+=1;
									if (-1==b)
										break;
									dataFieldOctetCount *= 256; 
									dataFieldOctetCount += b;
									b = is.read();
									pos+=1;
									if (-1==b)
										break;
									dataFieldOctetCount *= 256; 
									dataFieldOctetCount += b;										
								} else if (3==lengthOfDataFieldOctetCount) {
									b = is.read();
									pos+=1;
									if (-1==b)
										break;
									dataFieldOctetCount = b;//let's start with the biggest byte
									b = is.read();
									pos+=1;
									if (-1==b)
										break;
									dataFieldOctetCount *= 256; 
									dataFieldOctetCount += b;
									b = is.read();
									pos+=1;
									if (-1==b)
										break;
									dataFieldOctetCount *= 256; 
									dataFieldOctetCount += b;																			
								} else {
									throw new RuntimeException("length of data field octet count "+lengthOfDataFieldOctetCount+" not implemented, octet count may not exceed 4.");
								}
							} else {
								dataFieldOctetCount = b*256;
								b = is.read();
								pos+=1;
								if (-1==b)
									break;
								dataFieldOctetCount+=b;
							}
							// A count larger than the rest of the segment is rejected before a
							// corrupt length can allocate a huge array. A 4-byte count with its
							// top bit set wraps negative and is caught here too.
							if (dataFieldOctetCount < 0 || dataFieldOctetCount > endOfSegment - pos) {
								throw new InvalidJpegFormatException("octet count "+dataFieldOctetCount+" exceeds remaining segment size "+(endOfSegment - pos)+".", pos);
							}
							byte[] arr = new byte[dataFieldOctetCount];
							// A single read must fill the array, and any shorter result is
							// rejected.
							int numberOfBytesRead = is.read(arr);
							pos+=numberOfBytesRead;
							if (numberOfBytesRead != dataFieldOctetCount) {
								throw new InvalidJpegFormatException("octet count "+dataFieldOctetCount+" inconsistent with number of bytes read "+numberOfBytesRead+".", pos);
							}
							// ISO-8859-1 maps each byte to one char, so every byte value survives.
							String dataFieldValue = new String(arr, "ISO-8859-1");
							data.set(tagName, dataFieldValue);
						}
						
						
					} else {
						// another Photoshop resource, skip the rest of the segment
						long toBeSkipped = endOfSegment - pos;
						IptcReader.skipFully(is, toBeSkipped);
						pos+=toBeSkipped;
					}
				}				
					
			} else {
				throw new InvalidFormatException("Pos "+pos+": 1. marker byte must be 0xFF");
			}
		}
	}	
	
	public static void main(String[] args) throws FileNotFoundException, IOException {
        FileInputStream fs = new FileInputStream(new File("C:\\Users\\someuser\\myPIA\\001\\012\\121\\0002.jpg "));
        // read relies on mark and reset, which BufferedInputStream provides.
        BufferedInputStream bs = new BufferedInputStream(fs);
        IptcData data = read(bs);
		data.debug();

	}

}
