/*
 * Keeps the card's WLAN connected and reports each status change to registered listeners. The
 * constructor picks a Mac or Windows wifi helper by the os.name property, and all network
 * operations go through it. establishNetwork configures the network if needed, then a background
 * worker keeps trying to connect every 3 seconds and ends by setting OFFLINE, CONNECTING or
 * INVALID. setStatus notifies listeners and then, on CONNECTING, calls the subclass's connect().
 * On CONNECTED it starts a checker thread that pings the card and calls close() when a ping fails.
 * Subclasses report events through the fire methods, and fireConnectionEstablished moves the
 * status to CONNECTED.
 */
package butt.wifisdaccess.base;

import butt.wifisdaccess.WiFiSdAccess;
import butt.wifisdaccess.WiFiSdListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import ous.wifiaccess.DDate;
import ous.wifiaccess.NetworkData;
import ous.wifiaccess.WifiAccess;
import ous.wifiaccess.WifiAccess_Mac;
import ous.wifiaccess.WifiAccess_Windows_man;

/**
 * Base implementation for WiFiSdAccess
 *
 */
public abstract class WiFiSdAccessBase implements WiFiSdAccess{

    /**
     * Status codes passed to setStatus and to WiFiSdListener.networkStatusChanged as old and new
     * values.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_CANNOTCONFIGURE = 1;
    public static final int STATUS_SEARCHING = 2;
    /**
     * Configured wlan not ready to use
     */
    public static final int STATUS_INVALID = 3;
    public static final int STATUS_CONNECTING = 4;
    public static final int STATUS_CONNECTED = 5;
    public static final int STATUS_OFFLINE = 6;
    private String myNetworkName;
    private String myNetworkPassword;
    /**
     * Volatile because it is written and read by the establishNetwork worker, the checker thread
     * and callers' threads.
     */
    private volatile int networkStatus = STATUS_UNKNOWN;
    /**
     * Null means no usable network. It is cleared at the start of each establishNetwork call and
     * when the IP check fails, and connect() reads it through getNetworkData.
     */
    private volatile NetworkData myNetworkData = null;

    public WiFiSdAccessBase(String networkName, String networkPassword){
        this.myNetworkName = networkName;
        this.myNetworkPassword = networkPassword;

        // Any os.name without "Mac OS" gets the Windows helper, Linux included.
        String os = System.getProperty("os.name");
        if(os.indexOf("Mac OS")>-1){
            wa = new WifiAccess_Mac();
        }else{
            wa = new WifiAccess_Windows_man();
        }
    }

    private WifiAccess wa;
    /**
     * getProperty returns null for a key that was never set.
     */
    private Properties properties = new Properties();

    /**
     * @inheritDoc
     */
    @Override
    public void setProperty(String key, String value){
        properties.setProperty(key, value);
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getProperty(String key){
        return properties.getProperty(key);
    }
    /**
     * An ArrayList, so a listener added twice is notified twice, and removeListener removes only
     * its first occurrence.
     */
    private ArrayList<WiFiSdListener> listener = new ArrayList<WiFiSdListener>();

    /**
     * Each fire method prints a log line, then notifies listeners in the order they were added, on
     * the calling thread.
     */
    protected void fireConnectionClosed(){
        System.out.println(new DDate() + "WiFiSdAccessBase: fireConnectionClosed");
        for(WiFiSdListener l : listener){
            l.connectionClosed();
        }
    }

    protected void fireError(Exception ex){
        System.out.println(new DDate() + "WiFiSdAccessBase: fireError");
        for(WiFiSdListener l : listener){
            l.errorOccured(ex);
        }
    }

    /**
     * Listeners get connectionEstablished before the status becomes CONNECTED. The setStatus call
     * afterwards may start the checker thread.
     */
    protected void fireConnectionEstablished(){
        System.out.println(new DDate() + "WiFiSdAccessBase: fireConnectionEstablished");
        for(WiFiSdListener l : listener){
            l.connectionEstablished();
        }
        setStatus(STATUS_CONNECTED);
    }

    protected void fireNewImage(String path){
        System.out.println(new DDate() + "WiFiSdAccessBase: fireNewImage");
        for(WiFiSdListener l : listener){
            l.newImage(path);
        }
    }

    @Override
    public void addListener(WiFiSdListener listener) {
        this.listener.add(listener);
    }

    @Override
    public void removeListener(WiFiSdListener listener) {
        this.listener.remove(listener);
    }

    /**
     * (Re)set the state of the network connection
     * @param newStatus new status value
     *
     */
    protected void setStatus(int newStatus) {
        System.out.println(new DDate() + "WiFiSdAccessBase: setStatus " + newStatus);
        // listeners are notified on every call, also when the status is unchanged
        int oldStatus = networkStatus;
        networkStatus = newStatus;
        for(WiFiSdListener l:listener){
            l.networkStatusChanged(oldStatus, newStatus);
        }

        // Listeners learn the new status before connect() runs. A checker is started only while
        // none runs; checkAvailability is cleared when one ends.
        if(newStatus == STATUS_CONNECTING){
            connect();
        }else if(newStatus == STATUS_CONNECTED){
            if(checkAvailability == null){
                checkNetwork();
            }
        }
    }

    @Override
    public void establishNetwork(){
        // Returns at once; the connecting work runs on a new thread started by each call.
        System.out.println(new DDate() + "WiFiSdAccessBase: establishNetwork");
        // Cleared first so getNetworkData returns null until the new worker finds a network.
        myNetworkData = null;
        // Configuration is tried only while the status is still UNKNOWN and the helper reports the
        // network as not configured.
        if(networkStatus == STATUS_UNKNOWN && !wa.isNetworkConfigured(myNetworkName)){
            if(wa.configureNetwork(myNetworkName, 1, 0, myNetworkPassword)){
                setStatus(STATUS_SEARCHING);
                System.out.println(new DDate() + "WiFiSdAccessBase: searching");
            }else{
                // CANNOTCONFIGURE makes the worker below return without trying to connect.
                setStatus(STATUS_CANNOTCONFIGURE);
                System.out.println(new Date() + "WiFiSdAccessBase: cannotconfigure");
            }
        }

        // First checks for an existing connection, then retries connectNetwork until one succeeds.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run(){
                if(networkStatus == STATUS_CANNOTCONFIGURE){
                    return;
                }

                myNetworkData = wa.isNetworkConnected(myNetworkName, myNetworkPassword);
                // The continue re-tests this condition, so the loop ends once connectNetwork
                // returns data, or through the break on interruption.
                while(myNetworkData == null){
                    myNetworkData = wa.connectNetwork(myNetworkName, myNetworkPassword);
                    if(myNetworkData != null){
                        continue;
                    }
                    // Called on every failed attempt, so listeners can see SEARCHING to SEARCHING
                    // repeatedly, once per 3-second round.
                    setStatus(STATUS_SEARCHING);
                    System.out.println(new DDate() + "WiFiSdAccessBase: not connected");
                    try{
                        Thread.sleep(3000);
                    }catch(InterruptedException ex){
                        Logger.getLogger(WiFiSdAccessBase.class.getName()).log(Level.SEVERE, null, ex);
                        break;
                    }
                }

                // Only an interrupted wait reaches here with no network data.
                if(myNetworkData == null){
                    return;
                }

                // Offline is checked before the IP, so an offline network never reaches CONNECTING
                // or INVALID.
                if(myNetworkData.isOffline()){
                    setStatus(STATUS_OFFLINE);
                    System.out.println(new DDate() + "WiFiSdAccessBase: offline");
                    return;
                }

                if(myNetworkData.isIPCorrect()){
                    // CONNECTING makes setStatus call connect() on this worker thread.
                    setStatus(STATUS_CONNECTING);
                    System.out.println(new DDate() + "WiFiSdAccessBase: connecting");
                }else{
                    // Cleared so the subclass sees no network data for an invalid network.
                    myNetworkData = null;
                    setStatus(STATUS_INVALID);
                    System.out.println(new DDate() + "WiFiSdAccessBase: invalid");
                }
            }
        });
        t.start();
    }

    /**
     * Get the network data of the network to use
     *
     * @return the network data
     */
    protected NetworkData getNetworkData(){
        // May be null, before a network is found or after establishNetwork resets it.
        return myNetworkData;
    }

    /**
     * Thread for checking periodically if connection is still up
     */
    private volatile Thread checkAvailability = null;

    /**
     * Start the checking of the network
     */
    private void checkNetwork() {
        // Non-null while a checker runs; setStatus tests it so that only one checker is started.
        checkAvailability = new Thread(new Runnable() {

            @Override
            public void run() {
                System.out.println(new DDate() + "WiFiAccessBase: checkNetwork Thread started");
                long delay = 20000; // milliseconds before the first check
                // An exception, interruption included, ends the loop; the next CONNECTED status
                // starts a new checker.
                while( true){
                    try{
                        Thread.sleep(delay);
                        // Only the first wait lasts 20 seconds; after that every check comes 2
                        // seconds apart.
                        if(delay>2000){
                            delay = 2000;
                        }
                        // A ping is sent only while the status is CONNECTED, the helper is not
                        // offline and network data exists; otherwise the thread just sleeps again.
                        if(networkStatus == STATUS_CONNECTED){
                            if(!wa.isOffline() && myNetworkData != null){
                                // A failed ping calls the subclass close(). If close throws, the
                                // catch below ends this thread.
                                if(!wa.ping(myNetworkData.getExternalIP(), 2)){
                                    System.out.println(new DDate() + "WiFiAccessBase: ping failed");
                                    close();
                                }
                            }
                        }
                    } catch(Exception ex){
                        Logger.getLogger(WiFiSdAccessBase.class.getName()).log(Level.INFO, null, ex);
                        // The marker is reset before returning so that setStatus's null check lets
                        // a new checker start.
                        checkAvailability = null;
                        return;
                    }
                }
            }
        });
        checkAvailability.start();
    }

}
