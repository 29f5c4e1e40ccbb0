/*
 * Stand-in for mediautil.image.jpeg.LLJTranException (not served by any registry):
 * the error of the LLJTran stand-in.
 */
package mediautil.image.jpeg;

public class LLJTranException extends Exception {

	public LLJTranException(String message, Throwable cause) {
		super(message, cause);
	}
}
