/*
 * A Swing PlainDocument that caps the total text length at maxLen and can turn inserted text to
 * upper case, for use as a text component's model.
 */
package pia;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TextDokument extends PlainDocument {

    int maxLen = 0;
    boolean convertToUpper = false;

    public TextDokument(int maxLen) {
        this.maxLen = maxLen;
    }

    public TextDokument(AbstractDocument.Content c, int maxLen) {
        super(c);
        this.maxLen = maxLen;
    }

    public TextDokument(int maxLen, boolean convertToUpper) {
        this.maxLen = maxLen;
        this.convertToUpper = convertToUpper;
    }

    public void setMaxLen(int maxLen) {
        this.maxLen = maxLen;
    }

    public void setUpper(boolean convertToUpper) {
        this.convertToUpper = convertToUpper;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
        // An insert that would make the text longer than maxLen is cut to the room left, with a
        // beep, wherever it is made.
        if (getLength() + str.length() > maxLen) {
            Toolkit.getDefaultToolkit().beep();
            // Example: with maxLen 10 and length 8, inserting abcd keeps ab; Math.max cuts to an
            // empty string when the text is already at or over the limit, e.g. after setMaxLen
            // lowers it.
            str = str.substring(0, Math.max(0, maxLen - getLength()));
        }
        super.insertString(offset, convertToUpper ? str.toUpperCase() : str, attributes);
    }
}
