package pia;

import javax.swing.JProgressBar;

import pia.calibration.processing.ImageTask;
import pia.calibration.processing.ImageTaskQueueListener;

/**
 * Zählt die anstehenden Bild-Tasks; solange noch welche offen sind,
 * läuft die Anzeige im unbestimmten Modus.
 */
public class CalibrationWorkerProgressBar extends JProgressBar
        implements ImageTaskQueueListener {

    public CalibrationWorkerProgressBar () {
        // the value counts the pending tasks, so it must not be capped at the default 100
        setMaximum (Integer.MAX_VALUE);
        setValue (0);
        setIndeterminate (false);
    }

    /**
     * The bar value is the number of pending tasks, and the bar is indeterminate while any remain.
     * The lock keeps each read-change-write of the count together.
     */
    public void taskAdded (ImageTask t) {
        synchronized (lock) {
            setValue (getValue() + 1);
            setIndeterminate (getValue() > 0);
        }
    }

    
    public void taskCompleted (ImageTask t) {
        synchronized (lock) {
            setValue (getValue() - 1);
            setIndeterminate (getValue() > 0);
        }
    }

    Object lock = new Object ();
}
