/*
 * Buffered byte output with two inner writers that emit 16- and 32-bit integers in big-endian (MM)
 * or little-endian (II) order, the same byte orders the CustomInputStream readers of those names
 * decode. Each value goes out one byte at a time through write(int), and only the low 16 or 32
 * bits are written.
 */
package prinetix;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CustomOutputStream extends BufferedOutputStream {

    public CustomOutputStream(OutputStream out) {
        super(out);
    }

    abstract class Writer {

        abstract public void writeShortValue(int value) throws IOException;

        abstract public void writeLongValue(long value) throws IOException;
    }

    class MM extends Writer {

        @Override
        public void writeShortValue(int value) throws IOException {
            // A value of 0x1234 writes 0x12 then 0x34; bits above 16 are dropped.
            CustomOutputStream.this.write((value >> 8) & 0xFF);
            CustomOutputStream.this.write((value) & 0xFF);
        }

        @Override
        public void writeLongValue(long value) throws IOException {
            // Only the low 32 bits are written, so 0x0102030405 writes 02 03 04 05.
            CustomOutputStream.this.write((int)((value >> 24) & 0xFF));
            CustomOutputStream.this.write((int) ((value >> 16) & 0xFF));
            CustomOutputStream.this.write((int) ((value >> 8) & 0xFF));
            CustomOutputStream.this.write((int)((value) & 0xFF));
        }
    }

    class II extends Writer {

        @Override
        public void writeShortValue(int value) throws IOException {
            // A value of 0x1234 writes 0x34 then 0x12.
            CustomOutputStream.this.write((value) & 0xFF);
            CustomOutputStream.this.write((value >> 8) & 0xFF);
        }

        @Override
        public void writeLongValue(long value) throws IOException {
            CustomOutputStream.this.write((int) ((value) & 0xFF));
            CustomOutputStream.this.write((int) ((value >> 8) & 0xFF));
            CustomOutputStream.this.write((int) ((value >> 16) & 0xFF));
            CustomOutputStream.this.write((int) ((value >> 24) & 0xFF));
        }
    }
}
