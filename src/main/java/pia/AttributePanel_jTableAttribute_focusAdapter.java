/*
 * Passes focus-lost events from the attribute table on to the AttributePanel it was built with,
 * which handles them in jTableAttribute_focusLost.
 */
package pia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AttributePanel_jTableAttribute_focusAdapter extends FocusAdapter {
    AttributePanel adaptee;

    AttributePanel_jTableAttribute_focusAdapter(AttributePanel adaptee) {
        this.adaptee = adaptee;
    }
    public void focusLost(FocusEvent e) {
        adaptee.jTableAttribute_focusLost(e);
    }
}
