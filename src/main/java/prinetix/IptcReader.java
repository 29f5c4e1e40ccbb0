/*
 * Walks the JPEG marker segments of a byte stream and collects the IPTC data sets found inside
 * Photoshop APP13 (0xED) segments into an IptcData. read(InputStream) checks the start-of-image
 * bytes, then for each segment reads its length and either skips it with skipFully or, when the
 * segment starts with the Adobe identifier, decodes data sets one by one until a byte other than
 * 0x1C or the segment end. It stops at the start-of-scan marker or at end of stream and returns
 * what it has collected so far. The File and String overloads open the file, wrap any failure in a
 * RuntimeException naming the path, and close the stream.
 */
package prinetix;

import com.sun.media.sound.InvalidFormatException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public class IptcReader implements IptcConstants {

    public static IptcData read(String jpgFileName) throws FileNotFoundException, IOException {

        return read(new File(jpgFileName));
    }

    public static IptcData read(File jpgFile) throws FileNotFoundException, IOException, RuntimeException {
        // The FileInputStream is opened before the try, so a missing file throws
        // FileNotFoundException directly rather than being wrapped.
        FileInputStream fis = new FileInputStream(jpgFile);
        // BufferedInputStream supplies the mark/reset support that the data-set peek in
        // read(InputStream) relies on.
        BufferedInputStream bis = new BufferedInputStream(fis);

        IptcData data = null;
        try {
            data = IptcReader.read(bis);
        } catch (FileNotFoundException ex) {
            String msg = jpgFile.getPath();
            if (null != ex.getMessage()) {
                msg += " : " + ex.getMessage();
            }
            throw new RuntimeException(msg, ex);
        } catch (IOException ex) {
            String msg = jpgFile.getPath();
            if (null != ex.getMessage()) {
                msg += " : " + ex.getMessage();
            }
            throw new RuntimeException(msg, ex);
        } catch (Exception ex) {
            String msg = jpgFile.getPath();
            if (null != ex.getMessage()) {
                msg += " : " + ex.getMessage();
            }
            throw new RuntimeException(msg, ex);
        } finally {
            // Closing the buffered stream also closes the underlying FileInputStream, on success
            // and failure alike.
            bis.close();
        }

        return data;
    }

    /**
     * Skips n bytes, or up to the end of the stream. skip may advance less than asked or, at end
     * of stream, not at all; a one-byte read then tells a stall apart from the end.
     */
    public static void skipFully(InputStream is, long n) throws IOException {
        // An n of zero or less does nothing. Example: with n = 10, skip returning 4 and then 0,
        // and read returning a byte, i is left at 5 for the next pass.
        for (long i = n; 0L < i;) {
            long skipped = is.skip(i);
            if (0L == skipped) {
                // skip made no progress, stop at end of stream
                if (-1 == is.read()) {
                    break;
                }
                skipped = 1L;
            }
            i -= skipped;
        }
    }

    public static IptcData read(InputStream is) throws IOException {
        IptcData data = new IptcData();
        // pos counts the bytes consumed so far and is used in the error messages and to locate
        // segment ends.
        long pos = 0;
        int b;

        b = is.read();
        pos++;
        // An empty stream, or one that ends anywhere before a complete item, yields the data
        // collected so far rather than an error.
        if (-1 == b) {
            return data;
        }
        if (b != 0xff) {
            throw new InvalidFormatException("Pos " + pos + ": 1. byte must be 0xFF");
        }

        b = is.read();
        pos++;
        if (-1 == b) {
            return data;
        }
        if (b != 0xd8) {
            throw new InvalidFormatException("Pos " + pos + ": 2. byte must be 0xD8");
        }

        // Runs one pass per marker segment; each pass starts on the 0xFF of the next marker.
        while (true) {
            b = is.read();
            pos++;
            if (-1 == b) {
                return data;
            }
            if (b != 0xff) {
                throw new InvalidFormatException("Pos " + pos + ": 1. marker byte must be 0xFF");
            }

            b = is.read();
            pos++;
            if (-1 == b) {
                return data;
            }
            int markerByte2 = b;
            if (markerByte2 == 0xda) /* last scan, image data follows */ {
                return data;
            }

            // Second marker bytes must lie in 0xC0..0xFE; 0xDA has already returned above.
            if (0xfe < b || b < 0xc0) {
                throw new InvalidFormatException("Pos " + pos + ": Invalid value for marker 2. byte");
            }

            // startOfSegment is the count just after the two marker bytes, which is where the two
            // length bytes begin.
            long startOfSegment = pos;

            b = is.read();
            pos++;
            if (-1 == b) {
                return data;
            }
            int hByte = b;
            b = is.read();
            pos++;
            if (-1 == b) {
                return data;
            }
            int lByte = b;

            int sizeOfSegment = hByte * 256 + lByte; // includes the 2 size bytes
            // Example: a marker at offsets 2-3 gives startOfSegment 4, and length bytes 0x00 0x10
            // (16) give endOfSegment 20, the count after the segment's last byte.
            long endOfSegment = startOfSegment + sizeOfSegment;

            // Mark 0xed = PhotoShop APP13 segment
            if (0xed != markerByte2) {
                // The two length bytes are already consumed, so 14 bytes remain in the example;
                // pos advances by the requested count even if the stream ended sooner.
                long toBeSkipped = sizeOfSegment - 2;
                skipFully(is, toBeSkipped);
                pos += toBeSkipped;
                continue;
            }

            // Identifier must match the Adobe tag bytes
            Iterator<Integer> it = IptcConstants.ADOBE_TAG_BYTES.iterator();
            // A short read stops the loop with the iterator unfinished, which the check below
            // treats the same as a mismatch.
            boolean tagMatches = true;
            while (it.hasNext()) {
                b = is.read();
                pos++;
                if (-1 == b) {
                break;
                }
                // it.next() is an Integer compared with an int, so it is unboxed and compared by
                // value.
                if (it.next() != b) {
                    tagMatches = false;
                    break;
                }
            }

            // is this Segment adobe related
            if (!tagMatches || it.hasNext()) {
                // another Photoshop resource, skip the rest of the segment
                long toBeSkipped = endOfSegment - pos;
                // Skips relative to endOfSegment, so however many identifier bytes were read, the
                // next pass starts at the next marker.
                skipFully(is, toBeSkipped);
                pos += toBeSkipped;
                continue;
            }

            // The two bytes after the identifier are read as a big-endian size into totalDataSize.
            b = is.read();
            pos++;
            if (-1 == b) {
                return data;
            }
            int totalDataSize = 256 * b;
            b = is.read();
            pos++;
            if (-1 == b) {
                return data;
            }
            totalDataSize += b;

            int dataFieldCount = 0;
            long startPos = pos;
            // Loops over IPTC data sets while the peeked byte is the 0x1C tag marker; on entry b
            // still holds the last size byte, so it is never -1 here.
            while (-1 != b) {
                // mark(1) followed by reset() peeks one byte without consuming it, so pos is not
                // advanced for the peek.
                is.mark(1);
                b = is.read();
                if (-1 == b) {
                    break;
                }
                is.reset();
                // Leaving the inner loop hands control back to the marker loop, which expects the
                // next segment to start right at endOfSegment.
                if (0x1c != b) {
                    // no further data set, skip the rest of the segment
                    long toBeSkipped = endOfSegment - pos;
                    skipFully(is, toBeSkipped);
                    pos += toBeSkipped;
                    break;
                }

                // tag marker
                b = is.read();
                pos++;
                dataFieldCount++;
                // record number and data set number form the tag
                b = is.read();
                pos++;
                if (-1 == b) {
                    break;
                }
                // The record number and data set number form one tag; bytes 0x02 0x78 give tagName
                // 0x0278 = 632.
                int tagName = 256 * b;
                b = is.read();
                pos++;
                if (-1 == b) {
                    break;
                }
                tagName += b;

                // length of data field octet count
                b = is.read();
                pos++;
                if (-1 == b) {
                    break;
                }
                // When the top bit is set, the other 15 bits give how many following bytes hold
                // the field length; when it is clear, they are the length itself, so 0x00 0x0A
                // means 10 bytes.
                boolean isExtendedTag = 0 < (0x80 & b);
                b = 0x7f & b;
                int dataFieldOctetCount = -1; // length of data field
                if (isExtendedTag) { /* extended data set tag */
                    int lengthOfDataFieldOctetCount = b * 256;
                    b = is.read();
                    pos++;
                    if (-1 == b) {
                        break;
                    }
                    lengthOfDataFieldOctetCount += b;
                    // Example: 0x80 0x04 followed by 00 00 01 00 gives a length of 256. Only 3- or
                    // 4-byte counts are accepted.
                    if (4 == lengthOfDataFieldOctetCount) {
                        // data field octet count
                        b = is.read();
                        pos++;
                        if (-1 == b) {
                            break;
                        }
                        dataFieldOctetCount = b;
                        b = is.read();
                        pos++;
                        if (-1 == b) {
                            break;
                        }
                        dataFieldOctetCount *= 256;
                        dataFieldOctetCount += b;
                        b = is.read();
                        pos++;
                        if (-1 == b) {
                            break;
                        }
                        dataFieldOctetCount *= 256;
                        dataFieldOctetCount += b;
                        b = is.read();
                        pos++;
                        if (-1 == b) {
                            break;
                        }
                        dataFieldOctetCount *= 256;
                        dataFieldOctetCount += b;
                    } else if (3 == lengthOfDataFieldOctetCount) {
                        b = is.read();
                        pos++;
                        if (-1 == b) {
                            break;
                        }
                        dataFieldOctetCount = b;
                        b = is.read();
                        pos++;
                        if (-1 == b) {
                            break;
                        }
                        dataFieldOctetCount *= 256;
                        dataFieldOctetCount += b;
                        b = is.read();
                        pos++;
                        if (-1 == b) {
                            break;
                        }
                        dataFieldOctetCount *= 256;
                        dataFieldOctetCount += b;
                    } else {
                        throw new RuntimeException("length of data field octet count " + lengthOfDataFieldOctetCount + " not implemented, octet count may not exceed 4.");
                    }
                } else {
                    dataFieldOctetCount = b * 256;
                    b = is.read();
                    pos++;
                    if (-1 == b) {
                        break;
                    }
                    dataFieldOctetCount += b;
                }

                // data field, must fit into the remaining part of the segment
                if (dataFieldOctetCount < 0 || dataFieldOctetCount > endOfSegment - pos) {
                    // A negative count arises when a 4-byte length has its top bit set and wraps
                    // the int; either case reports the offset just after the length bytes.
                    throw new InvalidJpegFormatException("octet count " + dataFieldOctetCount + " exceeds the remaining size of the segment.", pos);
                }
                // The check above bounds the size by the bytes left in the segment, whose two-byte
                // length caps it below 65535.
                byte[] arr = new byte[ dataFieldOctetCount];
                // Reads until the array is full; fewer bytes than requested only at end of stream,
                // which is reported as an error.
                int numberOfBytesRead = is.readNBytes(arr, 0, dataFieldOctetCount);
                // pos advances by the bytes actually read, so the error below reports where the
                // stream ended.
                pos += numberOfBytesRead;

                if (numberOfBytesRead == dataFieldOctetCount) {
                    // ISO-8859-1 maps each byte to the char of the same value, so no byte is lost
                    // or merged.
                    String dataFieldValue = new String(arr, "ISO-8859-1");
                    // After storing, the loop peeks again for another 0x1C marker.
                    data.set(tagName, dataFieldValue);
                } else {
                    throw new InvalidJpegFormatException("octet count " + dataFieldOctetCount + " inconsistent with number of bytes read " + numberOfBytesRead + ".", pos);
                }
            }
        }
    }
}
