/*
 * Unchecked exception that carries, besides its message, the stream offset where the problem was
 * found, returned by Position().
 */
package prinetix;

public class InvalidJpegFormatException extends RuntimeException {

    long myCurrentPosition = -1;

    public InvalidJpegFormatException(String message, long pos) {
        super(message);
        this.myCurrentPosition = pos;
    }

    public long Position() {
        return myCurrentPosition;
    }
}
