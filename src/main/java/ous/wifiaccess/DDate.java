package ous.wifiaccess;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date-Klasse, die sich unter {@code toString} mit einem Millisekunden-Wert formatiert
 */

public class DDate extends Date {
    /**
     * The trailing ': ' lets the result be put directly in front of a log message.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy HH:mm:ss:SSS: ");
    @Override
    public String toString()
    {
        return sdf.format(this);
    }
}
