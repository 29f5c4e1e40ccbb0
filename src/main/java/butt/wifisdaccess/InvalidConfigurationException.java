package butt.wifisdaccess;

/**
 * A configuration property of the card access has an invalid value.
 */
public class InvalidConfigurationException extends WiFiSdException {
    private static final long serialVersionUID = 1L;

    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
