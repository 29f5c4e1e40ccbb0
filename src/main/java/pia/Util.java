package pia;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Kleine Hilfsfunktionen.
 */
public class Util {

    /**
     * die Exception mit ihrem Stacktrace als Text
     */
    public static String ExceptionToString(Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
