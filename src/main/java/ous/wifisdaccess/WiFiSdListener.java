/*
 * Callbacks through which WiFiSdAccessBase tells registered listeners about connection, status,
 * error and new-image events.
 */
package ous.wifisdaccess;

public interface WiFiSdListener {

    public void connectionClosed();

    public void connectionEstablished();

    public void newImage(String filename);

    public void errorOccured(Exception e);

    public void networkStatusChanged(int oldStatus, int newStatus);
}
