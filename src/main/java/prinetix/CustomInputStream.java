/*
 * Wraps a buffered byte stream so that every read, skip, mark and reset also updates a running
 * position, and adds a peek that consumes nothing. The position starts at -1 and each consumed
 * byte adds one, so after N bytes it equals N-1, the zero-based offset of the last byte read.
 * mark() records that position and reset() restores it together with the buffer, so the two must
 * be paired. The inner MM and II readers pull big-endian and little-endian 1-, 2- and 4-byte
 * integers through the counting read(), which keeps the position in step.
 */
package prinetix;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CustomInputStream extends BufferedInputStream {

    /**
     * Offset of the last byte consumed; it is -1 before the first read and again after close().
     */
    private long myPosition = -1;
    /**
     * Long.MIN_VALUE stands for "no mark"; -1 is a valid mark, set before the first byte is read.
     */
    private long myMark = Long.MIN_VALUE;

    public long position() {
        return myPosition;
    }

    public CustomInputStream(InputStream in) {
        super(in);
    }

    public CustomInputStream(InputStream in, int size) {
        super(in, size);
    }

    @Override
    public void close() throws IOException {
        super.close();
        // Resetting after close makes position() report that no byte has been read; the saved mark
        // is left as it is.
        myPosition = -1;
    }

    @Override
    public void mark(int readlimit) {
        super.mark(readlimit);
        // Records the counting position at the same moment the buffer records its mark, so reset()
        // can restore both together.
        myMark = myPosition;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // End of stream (-1) leaves the position unchanged.
        if (b > -1) {
            myPosition++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int count = super.read(b, off, len);
        // A count of -1 at end of stream is excluded, and a zero-byte read adds nothing.
        if (count > -1) {
            myPosition += count;
        }
        return count;
    }

    /**
     * Peeks up to b.length bytes and pushes them back through the buffer's mark, so the next read
     * starts at the same byte and position() is unchanged. readlimit should be at least b.length.
     * This mark replaces one set by mark().
     */
    public int readAHead(byte[] b, int readlimit) throws IOException {
        // Calls the parent mark and read directly, so neither myMark nor myPosition changes.
        super.mark(readlimit);
        int count = super.read(b, 0, b.length);
        // Rewinds the buffer to the mark just set; the returned count may be below b.length near
        // end of stream, or -1 at its end.
        super.reset();
        return count;
    }

    @Override
    public void reset() throws IOException {
        // When the stream reports no mark support, reset does nothing and the position stays where
        // it is.
        if (super.markSupported()) {
            // Refuses to rewind before any mark() call, because there is no position to restore.
            if (Long.MIN_VALUE == myMark) {
                throw new IOException("mark not set");
            }
            super.reset();
            myPosition = myMark;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        long count = super.skip(n);
        // Adds what was actually skipped, which may be fewer than n bytes.
        myPosition += count;
        return count;
    }

    /**
     * Inner (non-static) class, so each instance is created from a CustomInputStream and reads
     * from it one byte at a time through the counting read().
     */
    abstract class Reader {

        abstract public int readByteValue() throws IOException;

        abstract public int readShortValue() throws IOException;

        abstract public long readLongValue() throws IOException;

        abstract public int readSignedLongValue() throws IOException;
    }

    /**
     * Big-endian reader: the most significant byte comes first.
     */
    class MM extends Reader {

        @Override
        public int readByteValue() throws IOException {
            return CustomInputStream.this.read();
        }

        @Override
        public int readShortValue() throws IOException {
            // Bytes 0x12 0x34 give 0x12*256 + 0x34 = 0x1234 (4660).
            int b = CustomInputStream.this.read() * 256;
            b += CustomInputStream.this.read();
            return b;
        }

        @Override
        public long readLongValue() throws IOException {
            // The cast to long keeps a high byte of 0x80 or more from overflowing int; bytes 0x80
            // 0 0 1 give 2147483649.
            long b = (long) CustomInputStream.this.read() * 256 * 256 * 256;
            b += CustomInputStream.this.read() * 256 * 256;
            b += CustomInputStream.this.read() * 256;
            b += CustomInputStream.this.read();
            return b;
        }

        @Override
        public int readSignedLongValue() throws IOException {
            // The first byte carries the sign (two's complement): 0xFF 0xFF 0xFF 0xFE gives -2.
            int b = CustomInputStream.this.read();
            // Maps 128..255 to -128..-1 so the int multiply below produces the signed high part,
            // e.g. 0xFF becomes -1 and then -16777216; the later additions are all non-negative.
            if (b > 127) {
                b -= 256;
            }
            b *= 256 * 256 * 256;
            b += CustomInputStream.this.read() * 256 * 256;
            b += CustomInputStream.this.read() * 256;
            b += CustomInputStream.this.read();
            return b;
        }
    }

    /**
     * Little-endian reader: the least significant byte comes first, and x holds the weight of the
     * next byte.
     */
    class II extends Reader {

        @Override
        public int readByteValue() throws IOException {
            return CustomInputStream.this.read();
        }

        @Override
        public int readShortValue() throws IOException {
            int x = 1;
            // Bytes 0x34 0x12 give 0x34 + 0x12*256 = 0x1234.
            int b = CustomInputStream.this.read() * x;
            x *= 256;
            b += CustomInputStream.this.read() * x;
            return b;
        }

        @Override
        public long readLongValue() throws IOException {
            long x = 1;
            // x is a long, so every product is a long and 255 times 2^24 stays exact.
            long b = CustomInputStream.this.read() * x;
            x *= 256;
            b += CustomInputStream.this.read() * x;
            x *= 256;
            b += CustomInputStream.this.read() * x;
            x *= 256;
            b += CustomInputStream.this.read() * x;
            return b;
        }

        @Override
        public int readSignedLongValue() throws IOException {
            // The last byte is the most significant one and carries the sign.
            int b = CustomInputStream.this.read();
            b += CustomInputStream.this.read() * 256;
            b += CustomInputStream.this.read() * 256 * 256;
            int h = CustomInputStream.this.read();
            // Applies the same sign mapping as MM to the fourth byte read; bytes 0xFE 0xFF 0xFF
            // 0xFF give 0xFFFFFE + (-1 * 2^24) = -2.
            if (h > 127) {
                h -= 256;
            }
            b += h * 256 * 256 * 256;
            return b;
        }
    }
}
