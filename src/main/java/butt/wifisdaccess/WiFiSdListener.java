package butt.wifisdaccess;

/**
 * Listener class for network events
 * 
 */
public interface WiFiSdListener {

    /**
     * Connection lost
     */
    public void connectionClosed();

    /**
     * Connection established
     */
    public void connectionEstablished();

    /**
     * new image is startet to be written to the card
     * @param filename
     */
    public void newImage(String filename);

    /**
     * Called on unexpected error
     * 
     * @param cause cause for the error
     */
    public void errorOccured(Exception cause);

    /**
     * Called when the status of the wifi network changes
     * for possible stati, see WiFiSdAccessBase class or other implementation
     * 
     * @param oldStatus
     * @param newStatus
     */
    public void networkStatusChanged(int oldStatus, int newStatus);
}
