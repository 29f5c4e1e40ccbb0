package prinetix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds IPTC values keyed by a combined tag number, record times 256 plus dataset number, each key
 * mapping to a list so that repeatable datasets keep every value in list order. Being a HashMap,
 * its own iteration order is unspecified. That is why getBytes never walks the map and instead
 * visits the tags in a fixed ascending sequence.
 */
public class IptcData extends HashMap<Integer, ArrayList<String>> implements IptcConstants {

    /**
     * Create IPTC byte stream
     * @return the encoded datasets, followed by a zero byte.
     */
    byte[] getBytes() throws IOException {

        // Every block below assigns this before use, so a block's tag number is both the map key
        // it reads and the two bytes it writes. The output is a run of datasets in ascending tag
        // order: record 1 first, then records 2, 3, 7, 8 and 9. Each list's values appear in list
        // order, and a single zero byte ends the stream. Keys not named in these blocks are never
        // written, so a new tag needs its own block placed at its numeric position. With no
        // matching keys the result is just the one zero byte.
        int tagnum;

        // ByteArrayOutputStream grows as needed and holds everything in memory until toByteArray.
        // The IOException in the signature comes from the charset-name form of String.getBytes and
        // from OutputStream.write(byte[]), not from this stream filling up.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Key 256 is 1*256 + 0, so its datasets start 0x1C 0x01 0x00. They lead the stream because
        // this is the lowest tag handled. Every later block repeats this layout with only the tag
        // number changed, so an edit to the header format must be made in all of them alike.
        if (hasModelVersion()) {
            tagnum = 256;
            for (String s : get(tagnum)) {
                // ISO-8859-1 gives exactly one byte per character, so for text within that set
                // datalen equals the string length. The header always carries the encoded byte
                // count, never a character count. ISO-8859-1 is a charset every Java platform must
                // support, so the name lookup itself does not fail at run time.
                byte[] data = s.getBytes("ISO-8859-1");
                // Every header and branch below is sized from this byte count, so data must stay
                // the same array that is written after the header.
                int datalen = data.length;

                // The two-byte form keeps the high bit of the first length byte clear. A set top
                // bit is what marks the extended form, which is why the limit is 0x8000 and not
                // 0x10000. For example, 300 bytes gives 0x01 0x2C, the largest short value (32767)
                // gives 0x7F 0xFF, and 32768 moves to the extended branch.
                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    // The high byte of the tag is the record number and the low byte the dataset
                    // number; for 256 these are 0x01 and 0x00. OutputStream.write(int) keeps only
                    // the low eight bits, so the record part has to stay below 256. The highest
                    // used here is 9.
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    // The length is big-endian. An empty string gives 0x00 0x00 and no data bytes,
                    // so it still produces a complete five-byte dataset rather than being skipped.
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    // Together with the count byte that follows, this forms 0x8003 or 0x8004. The
                    // top bit says the field is extended, and the low bits say how many length
                    // bytes come next.
                    bos.write(0x80);
                    // Lengths up to 0x7FFFFF use three bytes and anything larger uses four. For
                    // example, 8388607 gives 0x7F 0xFF 0xFF, while 8388608 takes the four-byte
                    // path and gives 0x00 0x80 0x00 0x00.
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        // A Java array length is at most 0x7FFFFFFF, so this top byte is at most
                        // 0x7F. All the divisions act on non-negative values, so no sign bits leak
                        // into the output. For example, 16777216 gives 0x01 0x00 0x00 0x00.
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        // For 40000 bytes: 40000/65536 = 0, (40000/256)%256 = 156 = 0x9C, and
                        // 40000%256 = 64 = 0x40. The full header is then 0x1C 0x01 0x00 0x80 0x03
                        // 0x00 0x9C 0x40, eight bytes before the data. At the lower edge, 32768
                        // gives the length bytes 0x00 0x80 0x00.
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                // The data follows the header with no padding or terminator. The length just
                // written is the only boundary a reader gets, so nothing may be written between
                // the header and these bytes.
                bos.write(data);
            }
        }

        // Key 261 is 1*256 + 5, so the header starts 0x1C 0x01 0x05. This block sits after 256 to
        // keep the output ascending.
        if (hasDestination()) {
            tagnum = 261;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 276 = 1*256 + 20, giving tag bytes 0x01 0x14. Each entry in the list becomes its own
        // dataset with its own header, so a value stored twice is written twice.
        if (hasFileFormat()) {
            tagnum = 276;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 278 = 1*256 + 22, giving 0x01 0x16. It follows 276 directly, and moving this block would
        // break the ascending order of the stream.
        if (hasFileFormatVersion()) {
            tagnum = 278;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 286 = 1*256 + 30, giving 0x01 0x1E. Only the encoded byte count goes into the header,
        // though for Latin-1 text it equals the character count.
        if (hasServiceIdentifier()) {
            tagnum = 286;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 296 = 1*256 + 40, giving 0x01 0x28. A value such as "12345678" has datalen 8, so its
        // header is 0x1C 0x01 0x28 0x00 0x08.
        if (hasEnvelopeNumber()) {
            tagnum = 296;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 306 = 1*256 + 50, giving 0x01 0x32. The header layout is the same as in the blocks
        // above.
        if (hasProduct()) {
            tagnum = 306;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 316 = 1*256 + 60, giving 0x01 0x3C. A one-character value gets length bytes 0x00 0x01
        // followed by that single byte, six bytes in all.
        if (hasEnvelopePriority()) {
            tagnum = 316;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 326 = 1*256 + 70, giving 0x01 0x46. A value produced by dateFormat is eight characters,
        // so its length bytes are 0x00 0x08.
        if (hasDateSent()) {
            tagnum = 326;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 336 = 1*256 + 80, giving 0x01 0x50. A value produced by timeFormat is six characters, so
        // its length bytes are 0x00 0x06.
        if (hasTimeSent()) {
            tagnum = 336;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 346 = 1*256 + 90, giving 0x01 0x5A. These values go through the same ISO-8859-1
        // conversion as every other tag. Nothing in this method reads them to choose how the
        // remaining values are encoded.
        if (hasCodedCharacterSet()) {
            tagnum = 346;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 356 = 1*256 + 100, giving 0x01 0x64.
        if (hasUno()) {
            tagnum = 356;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 376 = 1*256 + 120, giving 0x01 0x78.
        if (hasArmIdentifier()) {
            tagnum = 376;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 378 = 1*256 + 122, giving 0x01 0x7A. This is the last record-1 tag, so every dataset up
        // to here starts 0x1C 0x01.
        if (hasArmVersion()) {
            tagnum = 378;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 512 = 2*256 + 0, giving 0x02 0x00. As the first record-2 block, it guarantees that all
        // record-1 datasets come before any record-2 data.
        if (hasRecord2Version()) {
            tagnum = 512;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 515 = 2*256 + 3, giving 0x02 0x03.
        if (hasObjectTypeReferenceObject()) {
            tagnum = 515;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 516 = 2*256 + 4, giving 0x02 0x04.
        if (hasObjectattributeReference()) {
            tagnum = 516;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 517 = 2*256 + 5, giving 0x02 0x05. A short title stays in the two-byte form, for example
        // 20 bytes gives 0x00 0x14.
        if (hasObjectName()) {
            tagnum = 517;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 519 = 2*256 + 7, giving 0x02 0x07.
        if (hasEditStatus()) {
            tagnum = 519;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 520 = 2*256 + 8, giving 0x02 0x08.
        if (hasEditorialUpdate()) {
            tagnum = 520;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 522 = 2*256 + 10, giving 0x02 0x0A. A one-character value produces a six-byte dataset.
        if (hasUrgency()) {
            tagnum = 522;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 524 = 2*256 + 12, giving 0x02 0x0C. Several list entries produce back-to-back datasets
        // that carry identical tag bytes.
        if (hasSubjectReference()) {
            tagnum = 524;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 527 = 2*256 + 15, giving 0x02 0x0F.
        if (hasCategory()) {
            tagnum = 527;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 532 = 2*256 + 20, giving 0x02 0x14. Each list entry becomes a separate dataset, in list
        // order.
        if (hasSupplementalCategory()) {
            tagnum = 532;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 534 = 2*256 + 22, giving 0x02 0x16.
        if (hasFixtureIdentifier()) {
            tagnum = 534;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 537 = 2*256 + 25, giving 0x02 0x19. A list of ten values yields ten datasets, which adds
        // fifty header bytes on top of the text.
        if (hasKeywords()) {
            tagnum = 537;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 538 = 2*256 + 26, giving 0x02 0x1A.
        if (hasContentLocationCode()) {
            tagnum = 538;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 539 = 2*256 + 27, giving 0x02 0x1B.
        if (hasContentLocationName()) {
            tagnum = 539;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 542 = 2*256 + 30, giving 0x02 0x1E. Values produced by dateFormat give length bytes 0x00
        // 0x08.
        if (hasReleaseDate()) {
            tagnum = 542;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 547 = 2*256 + 35, giving 0x02 0x23. Values produced by timeFormat give length bytes 0x00
        // 0x06.
        if (hasReleaseTime()) {
            tagnum = 547;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 549 = 2*256 + 37, giving 0x02 0x25.
        if (hasExpirationDate()) {
            tagnum = 549;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 550 = 2*256 + 38, giving 0x02 0x26.
        if (hasExpirationTime()) {
            tagnum = 550;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 552 = 2*256 + 40, giving 0x02 0x28. Long text keeps the two-byte form up to 32767
        // encoded bytes, and one byte more switches it to the eight-byte extended header.
        if (hasSpecialInstructions()) {
            tagnum = 552;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 554 = 2*256 + 42, giving 0x02 0x2A.
        if (hasActionAdvised()) {
            tagnum = 554;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 557 = 2*256 + 45, giving 0x02 0x2D.
        if (hasReferenceService()) {
            tagnum = 557;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 559 = 2*256 + 47, giving 0x02 0x2F.
        if (hasReferenceDate()) {
            tagnum = 559;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 562 = 2*256 + 50, giving 0x02 0x32.
        if (hasReferenceNumber()) {
            tagnum = 562;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 567 = 2*256 + 55, giving 0x02 0x37. Values produced by dateFormat are eight bytes long.
        if (hasDateCreated()) {
            tagnum = 567;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 572 = 2*256 + 60, giving 0x02 0x3C. Values produced by timeFormat are six bytes long.
        if (hasTimeCreated()) {
            tagnum = 572;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 574 = 2*256 + 62, giving 0x02 0x3E.
        if (hasDigitalCreationDate()) {
            tagnum = 574;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 575 = 2*256 + 63, giving 0x02 0x3F.
        if (hasDigitalCreationTime()) {
            tagnum = 575;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 577 = 2*256 + 65, giving 0x02 0x41.
        if (hasOriginatingProgram()) {
            tagnum = 577;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 582 = 2*256 + 70, giving 0x02 0x46.
        if (hasProgramVersion()) {
            tagnum = 582;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 587 = 2*256 + 75, giving 0x02 0x4B. A one-character value produces a six-byte dataset.
        if (hasObjectCycle()) {
            tagnum = 587;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 592 = 2*256 + 80, giving 0x02 0x50. Each list entry is written separately, in list
        // order.
        if (hasByLine()) {
            tagnum = 592;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 597 = 2*256 + 85, giving 0x02 0x55. Its position relative to 592 depends only on the
        // numbers, not on how the lists are related.
        if (hasByLineTitle()) {
            tagnum = 597;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 602 = 2*256 + 90, giving 0x02 0x5A.
        if (hasCity()) {
            tagnum = 602;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 604 = 2*256 + 92, giving 0x02 0x5C.
        if (hasSubLocation()) {
            tagnum = 604;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 607 = 2*256 + 95, giving 0x02 0x5F.
        if (hasProvinceState()) {
            tagnum = 607;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 612 = 2*256 + 100, giving 0x02 0x64.
        if (hasCountryPrimaryLocationCode()) {
            tagnum = 612;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 613 = 2*256 + 101, giving 0x02 0x65. Characters outside ISO-8859-1 have no byte of their
        // own here, so the encoded value may not read back as the original string.
        if (hasCountryPrimaryLocationName()) {
            tagnum = 613;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 615 = 2*256 + 103, giving 0x02 0x67.
        if (hasOriginalTransmissionReference()) {
            tagnum = 615;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 617 = 2*256 + 105, giving 0x02 0x69.
        if (hasHeadline()) {
            tagnum = 617;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 622 = 2*256 + 110, giving 0x02 0x6E.
        if (hasCredit()) {
            tagnum = 622;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 627 = 2*256 + 115, giving 0x02 0x73.
        if (hasSource()) {
            tagnum = 627;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 628 = 2*256 + 116, giving 0x02 0x74. The character U+00A9 lies inside ISO-8859-1 and
        // becomes the single byte 0xA9, so it adds one to datalen.
        if (hasCopyrightNotice()) {
            tagnum = 628;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 630 = 2*256 + 118, giving 0x02 0x76.
        if (hasContact()) {
            tagnum = 630;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 632 = 2*256 + 120, giving 0x02 0x78. Text past 32767 bytes takes the three-byte extended
        // length, for example 40000 bytes gives 0x80 0x03 0x00 0x9C 0x40.
        if (hasCaptionAbstract()) {
            tagnum = 632;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 634 = 2*256 + 122, giving 0x02 0x7A.
        if (hasWriterEditor()) {
            tagnum = 634;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 637 = 2*256 + 125, giving 0x02 0x7D. Any value of 32768 bytes or more gets the extended
        // header here as in every other block, so large values need no special case.
        if (hasRasterizedCaption()) {
            tagnum = 637;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 642 = 2*256 + 130, giving 0x02 0x82. The dataset byte has its top bit set, which does no
        // harm here because only the length field uses that bit as a marker.
        if (hasImageType()) {
            tagnum = 642;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 643 = 2*256 + 131, giving 0x02 0x83.
        if (hasImageOrientation()) {
            tagnum = 643;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 647 = 2*256 + 135, giving 0x02 0x87.
        if (hasLanguageIdentifier()) {
            tagnum = 647;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 662 = 2*256 + 150, giving 0x02 0x96.
        if (hasAudioType()) {
            tagnum = 662;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 663 = 2*256 + 151, giving 0x02 0x97.
        if (hasAudioSamplingRate()) {
            tagnum = 663;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 664 = 2*256 + 152, giving 0x02 0x98.
        if (hasAudioSamplingResolution()) {
            tagnum = 664;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 665 = 2*256 + 153, giving 0x02 0x99.
        if (hasAudioDuration()) {
            tagnum = 665;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 666 = 2*256 + 154, giving 0x02 0x9A.
        if (hasAudioOutcue()) {
            tagnum = 666;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 712 = 2*256 + 200, giving 0x02 0xC8.
        if (hasObjectdataPreviewFileFormat()) {
            tagnum = 712;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 713 = 2*256 + 201, giving 0x02 0xC9.
        if (hasObjectdataPreviewFileFormatVersion()) {
            tagnum = 713;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 714 = 2*256 + 202, giving 0x02 0xCA. ISO-8859-1 maps U+0000 to U+00FF onto bytes 0x00 to
        // 0xFF one to one. A value kept as one char per byte is therefore written back byte for
        // byte, and only its size decides between the short and extended headers.
        if (hasObjectdataPreviewData()) {
            tagnum = 714;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 768 = 3*256 + 0, giving 0x03 0x00. As the first record-3 block, it follows every
        // record-2 dataset.
        if (hasRecord3Version()) {
            tagnum = 768;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 778 = 3*256 + 10, giving 0x03 0x0A.
        if (hasPictureNumber()) {
            tagnum = 778;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 788 = 3*256 + 20, giving 0x03 0x14.
        if (hasPixelsPerLineInScanningDirection()) {
            tagnum = 788;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 798 = 3*256 + 30, giving 0x03 0x1E.
        if (hasNumberOfLines()) {
            tagnum = 798;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 808 = 3*256 + 40, giving 0x03 0x28.
        if (hasPixelSizeInScanningDirection()) {
            tagnum = 808;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 818 = 3*256 + 50, giving 0x03 0x32.
        if (hasPixelSizePerpendicularToScanningDirection()) {
            tagnum = 818;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 823 = 3*256 + 55, giving 0x03 0x37.
        if (hasSupplementType()) {
            tagnum = 823;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 828 = 3*256 + 60, giving 0x03 0x3C.
        if (hasColourRepresentation()) {
            tagnum = 828;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 832 = 3*256 + 64, giving 0x03 0x40.
        if (hasInterchangeColourSpace()) {
            tagnum = 832;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 833 = 3*256 + 65, giving 0x03 0x41.
        if (hasColourSequence()) {
            tagnum = 833;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 834 = 3*256 + 66, giving 0x03 0x42. A payload held as one char per byte keeps its exact
        // bytes, and above 32767 bytes it takes the extended header.
        if (hasIccInputColourProfile()) {
            tagnum = 834;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 838 = 3*256 + 70, giving 0x03 0x46.
        if (hasColourCalibrationMatrixTable()) {
            tagnum = 838;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 848 = 3*256 + 80, giving 0x03 0x50.
        if (hasLookupTable()) {
            tagnum = 848;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 852 = 3*256 + 84, giving 0x03 0x54.
        if (hasNumberOfIndexEntries()) {
            tagnum = 852;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 853 = 3*256 + 85, giving 0x03 0x55.
        if (hasColourpalette()) {
            tagnum = 853;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 854 = 3*256 + 86, giving 0x03 0x56.
        if (hasNumberOfBitsPerSample()) {
            tagnum = 854;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 858 = 3*256 + 90, giving 0x03 0x5A.
        if (hasSamplingStructure()) {
            tagnum = 858;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 868 = 3*256 + 100, giving 0x03 0x64.
        if (hasScanningDirection()) {
            tagnum = 868;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 870 = 3*256 + 102, giving 0x03 0x66.
        if (hasImageRotation()) {
            tagnum = 870;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 878 = 3*256 + 110, giving 0x03 0x6E.
        if (hasDataCompressionMethod()) {
            tagnum = 878;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 888 = 3*256 + 120, giving 0x03 0x78.
        if (hasQuantisationMethod()) {
            tagnum = 888;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 893 = 3*256 + 125, giving 0x03 0x7D.
        if (hasEndPoints()) {
            tagnum = 893;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 898 = 3*256 + 130, giving 0x03 0x82. As with 0x82 in record 2, a set top bit in the
        // dataset byte carries no meaning here.
        if (hasExcursionTolerance()) {
            tagnum = 898;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 903 = 3*256 + 135, giving 0x03 0x87.
        if (hasBitsPerComponent()) {
            tagnum = 903;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 908 = 3*256 + 140, giving 0x03 0x8C.
        if (hasMaximumDensityRange()) {
            tagnum = 908;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 913 = 3*256 + 145, giving 0x03 0x91. This is the last record-3 tag.
        if (hasGammaCompensatedValue()) {
            tagnum = 913;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 1802 = 7*256 + 10, giving 0x07 0x0A. No records 4 to 6 are handled, so the stream goes
        // straight from record 3 to record 7.
        if (hasSizeMode()) {
            tagnum = 1802;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 1812 = 7*256 + 20, giving 0x07 0x14.
        if (hasMaxSubfileSize()) {
            tagnum = 1812;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 1882 = 7*256 + 90, giving 0x07 0x5A.
        if (hasObjectdataSizeAnnounced()) {
            tagnum = 1882;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 1887 = 7*256 + 95, giving 0x07 0x5F.
        if (hasMaximumObjectdataSize()) {
            tagnum = 1887;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 2058 = 8*256 + 10, giving 0x08 0x0A. A large value here follows the same three- or
        // four-byte length rules as everywhere else. For example, 10000000 bytes exceeds 0x7FFFFF
        // and is written as 0x80 0x04 0x00 0x98 0x96 0x80.
        if (hasSubfile()) {
            tagnum = 2058;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // 2314 = 9*256 + 10, giving 0x09 0x0A. This is the highest tag handled, so its datasets
        // are the last before the trailing zero byte.
        if (hasConfirmedObjectdataSize()) {
            tagnum = 2314;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // This zero byte is the one promised in the doc comment. It is written even when no
        // dataset was written, so the returned array is never empty and is always exactly one byte
        // longer than the datasets.
        bos.write(0);

        // toByteArray returns a newly allocated copy, so callers can change it without touching
        // the stream, and every call to getBytes rebuilds everything from the current map.
        return bos.toByteArray();
    }

    /**
     * "yyyyMMdd" gives eight digits, with a four-digit year and a zero-padded month and day. It
     * uses the default time zone and locale in effect when this object was built. SimpleDateFormat
     * keeps mutable state while formatting, so formatting through one instance from several
     * threads at once needs outside coordination. The field is final, but the formatter it holds
     * can still be reconfigured, which would change every later value made from a Date.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * "HHmmss" is 24-hour and zero-padded, so 14:05:09 becomes "140509" and 09:05:00 becomes
     * "090500". No zone offset is written, so the text means local time in the formatter's time
     * zone. This formatter is created the same way as dateFormat, so the date and time parts of
     * one Date agree unless one of them is reconfigured.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");

    /**
     * Fills the date-sent and time-sent values from the same Date, through dateFormat and then
     * timeFormat. Taking both parts from one instant means a moment just before midnight gives a
     * matching date and time pair. Setting them from two separately read clocks could straddle
     * midnight.
     */
    public void setDateSent(Date date) {
    	setDateSent(dateFormat.format(date));
    	setTimeSent(timeFormat.format(date));
    }

    /**
     * Splits one Date into release date and release time, eight digits and six digits. Both come
     * from the same instant in the formatters' time zone.
     */
    public void setReleaseDate(Date date) {
    	setReleaseDate(dateFormat.format(date));
    	setReleaseTime(timeFormat.format(date));
    }

    /**
     * Splits one Date into expiration date and time. The date part never carries a zone, so
     * readers see local values of the formatters' time zone.
     */
    public void setExpirationDate(Date date) {
    	setExpirationDate(dateFormat.format(date));
    	setExpirationTime(timeFormat.format(date));
    }

    /**
     * Sets date created and time created from one Date, so the two cannot describe different
     * moments. The string setters receive already formatted text, with the date first and the time
     * second.
     */
    public void setDateCreated(Date date) {
    	setDateCreated(dateFormat.format(date));
    	setTimeCreated(timeFormat.format(date));
    }

    /**
     * Sets digital creation date and time from one Date using the same shared formatters as the
     * other paired setters, so every date value written by this class uses the same pattern and
     * time zone.
     */
    public void setDigitalCreationDate(Date date) {
    	setDigitalCreationDate(dateFormat.format(date));
    	setDigitalCreationTime(timeFormat.format(date));
    }

}
