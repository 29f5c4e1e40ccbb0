/*
 * Checked exception for failures in card access, with a message and an optional cause.
 */
package butt.wifisdaccess;

public class WiFiSdException extends Exception{
    private static final long serialVersionUID = 1L;
    public WiFiSdException(String message){
        super(message);
    }

    public WiFiSdException(String message, Throwable cause) {
        super(message, cause);
    }

}
