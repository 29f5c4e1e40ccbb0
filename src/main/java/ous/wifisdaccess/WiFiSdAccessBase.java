/*
 * Holds the connection state of a Wi-Fi camera card and leaves the card protocol to subclasses.
 * establishNetwork joins the network through the platform's WifiAccess on a background thread and
 * moves the status through SEARCHING, OFFLINE, INVALID or CONNECTING. setStatus notifies listeners
 * and, on CONNECTING, calls the subclass's connect. When the subclass reports success through
 * fireConnectionEstablished, the status becomes CONNECTED and a checker thread pings the card,
 * calling close once it stops answering. Properties let subclasses keep configurable URLs and
 * ports.
 */
package ous.wifisdaccess;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import butt.wifisdaccess.model.Exif;
import ous.wifiaccess.NetworkData;
import ous.wifiaccess.WifiAccess;

public abstract class WiFiSdAccessBase {

    public static final boolean debug = false;

    /**
     * Status codes passed to listeners' networkStatusChanged; networkStatus holds the current one.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_CANNOTCONFIGURE = 1;
    public static final int STATUS_SEARCHING = 2;
    public static final int STATUS_INVALID = 3;
    public static final int STATUS_CONNECTING = 4;
    public static final int STATUS_CONNECTED = 5;
    public static final int STATUS_OFFLINE = 6;
    private String myNetworkName;
    private String myNetworkPassword;
    private int networkStatus = STATUS_UNKNOWN;
    /**
     * Cleared at the start of establishNetwork and when the IP is invalid, and filled by its
     * thread; the checker pings this data's external IP.
     */
    private NetworkData myNetworkData = null;
    private WifiAccess wa;
    private Properties properties = new Properties();
    /**
     * Listeners are called in order of registration; a listener added twice hears each event
     * twice.
     */
    private ArrayList<WiFiSdListener> listener = new ArrayList<WiFiSdListener>();

    public WiFiSdAccessBase(String networkName, String networkPassword) {
        myNetworkName = networkName;
        myNetworkPassword = networkPassword;

        // Any os.name containing "Mac OS" gets the Mac access, and every other system gets the
        // Windows one.
        String osName = System.getProperty("os.name");

        if (osName.indexOf("Mac OS") > -1) {
            wa = new ous.wifiaccess.WifiAccess_Mac();
        } else {
            wa = new ous.wifiaccess.WifiAccess_Windows_man();
        }
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    protected void fireConnectionClosed() {
        for (WiFiSdListener l : listener) {
            l.connectionClosed();
        }
    }

    protected void fireError(Exception ex) {
        for (WiFiSdListener l : listener) {
            l.errorOccured(ex);
        }
    }

    protected void fireConnectionEstablished() {
        for (WiFiSdListener l : listener) {
            l.connectionEstablished();
        }
        // Setting CONNECTED here starts the availability checker if none is running.
        setStatus(STATUS_CONNECTED);
    }

    protected void fireNewImage(String path) {
        for (WiFiSdListener l : listener) {
            l.newImage(path);
        }
    }

    public void addListener(WiFiSdListener listener) {
        this.listener.add(listener);
    }

    public void removeListener(WiFiSdListener listener) {
        this.listener.remove(listener);
    }

    /**
     * Listeners hear every call, including repeats of the same status. CONNECTING calls connect()
     * on the caller's thread. CONNECTED starts the availability checker while none runs.
     */
    protected void setStatus(int newStatus) {
        final int oldStatus = networkStatus;
        networkStatus = newStatus;

        for (WiFiSdListener l : listener) {
            l.networkStatusChanged(oldStatus, newStatus);
        }

        if (newStatus == STATUS_CONNECTING) {
            connect();
        } else if (newStatus == STATUS_CONNECTED) {
            if (checkAvailability == null) {
                checkNetwork();
            }
        }
    }

    public abstract void connect();

    public abstract void close() throws IOException;

    public abstract Vector getFileList(String dirPath, String lastTransferredFile) throws Exception;

    public abstract Exif getExifFor(String path);

    public abstract byte[] downloadPreview(String path);

    public abstract void downloadFile(final String path, final OutputStream out,
            final ProgressListener listener) throws Exception;

    public void establishNetwork() {
        myNetworkData = null;

        // Configuration is attempted only while no status has yet been set; authentication 1 and
        // encryption 0 are passed as they stand.
        if (networkStatus == STATUS_UNKNOWN) {
            if (!wa.isNetworkConfigured(myNetworkName)) {
                if (wa.configureNetwork(
                        myNetworkName, 1, 0,
                        myNetworkPassword)) {
                    setStatus(STATUS_SEARCHING);
                } else {
                    setStatus(STATUS_CANNOTCONFIGURE);
                }
            }
        }

        // Joining runs off the caller's thread because the connect calls can block, as the Windows
        // dialog does, and the retry loop sleeps.
        Thread t = new Thread(new Runnable() {

            public void run() {
                if (networkStatus != STATUS_CANNOTCONFIGURE) {
                    myNetworkData = wa.isNetworkConnected(myNetworkName, myNetworkPassword);

                    // Retries connectNetwork every 3 seconds and reports SEARCHING each time it
                    // returns null. An interrupt during the sleep stops retrying and leaves the
                    // status unchanged.
                    while (myNetworkData == null) {
                        myNetworkData = wa.connectNetwork(myNetworkName, myNetworkPassword);

                        if (myNetworkData == null) { // no network there
                            setStatus(STATUS_SEARCHING);
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException ex) {
                                Logger.getLogger(WiFiSdAccessBase.class.getName()).log(Level.SEVERE, null, ex);
                                break;
                            }
                        } else {
                            break;
                        }
                    }


                    if (myNetworkData != null) {
                        if (myNetworkData.isOffline()) {
                            setStatus(STATUS_OFFLINE);
                        } else if (myNetworkData.isIPCorrect()) {
                            // CONNECTING makes setStatus call connect() on this background thread.
                            setStatus(STATUS_CONNECTING);
                        } else {
                            myNetworkData = null;
                            setStatus(STATUS_INVALID);
                        }
                    }
                }
            }
        });

        t.start();
    }

    protected NetworkData getNetworkData() {
        return myNetworkData;
    }
    /**
     * Non-null while a checker thread runs, which keeps setStatus from starting a second one.
     */
    private Thread checkAvailability = null;

    // periodically pings the card and closes the connection once it is no longer reachable
    private void checkNetwork() {
        // The first check comes after 20 seconds and later ones every 2 seconds. A check is
        // skipped unless the status is CONNECTED, the access is not offline and network data
        // exists.
        checkAvailability = new Thread(new Runnable() {

            public void run() {
                long delay = 20000;

                while (true) {
                    try {
                        Thread.sleep(delay);
                        if (delay > 2000) {
                            delay = 2000;
                        }

                        if (networkStatus == STATUS_CONNECTED && !wa.isOffline() && myNetworkData != null) {
                            // Three failed pings in one check count as the card being gone.
                            if (!wa.ping(myNetworkData.getExternalIP(), 3)) {
                                close();
                            }
                        }
                    } catch (Exception interrupt) {
                        // An interrupt or a failed close ends the checker; the next CONNECTED
                        // status starts a new one.
                        Logger.getLogger(WiFiSdAccessBase.class.getName()).log(Level.INFO, null, interrupt);
                        checkAvailability = null;
                        return;
                    }
                }
            }
        });
        checkAvailability.start();
    }
}
