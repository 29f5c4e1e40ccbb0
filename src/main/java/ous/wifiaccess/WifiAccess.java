/*
 * Fallback Wi-Fi access layer that does not touch the network itself: configuring, removing and
 * disconnecting just report success. Connecting shows a dialog asking the user to join the network
 * or go offline. The answer sets the offline flag that isOffline later reads, and comes back
 * inside a NetworkData with derived addresses. A ping helper tests whether a host is reachable by
 * opening a TCP socket.
 */
package ous.wifiaccess;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class WifiAccess {
  /**
   * The index constants below select entries from these arrays.
   */
  protected static final String[] AUTHENTICATION = new String[]{"WPA","WPA2PSK"};
  public static final int AUTHENTICATION_WPA = 0;
  public static final int AUTHENTICATION_WPA2PSK = 1;
  protected static final String[] ENCRYPTION = new String[]{"AES", ""};
  public static final int ENCRYPTION_AES = 0;
  public static boolean debug = true;
  protected ResourceBundle bundle = ResourceBundle.getBundle("pia/Bundle");
  protected boolean offline = false;

  public boolean isNetworkConfigured(String networkName) {
    return true;
  }
  
  public boolean configureNetwork(String networkName, int authentication, int encryption, String password) {
    return true;
  }

  public boolean removeNetwork(String networkName) {
    return true;
  }
  
  public NetworkData isNetworkConnected(String networkName) {
    int rc = JOptionPane.showOptionDialog(
          null, 
          bundle.getString("WifiAccess_Mac.connectmessage").replace("/0/", networkName), 
          "PIA", 
          JOptionPane.YES_NO_OPTION,
          JOptionPane.INFORMATION_MESSAGE, 
          null, 
          new String[]{
            bundle.getString("WifiAccess_Mac.responseOffline"),
            bundle.getString("WifiAccess_Mac.responseConfirm"),
          },
          bundle.getString("WifiAccess_Mac.responseConfirm")
    );
    // Index 0 is the first button, the offline response; closing the dialog returns -1, which
    // counts as confirmed rather than offline.
    offline = rc==0;
    NetworkData nwd = new NetworkData(networkName, "local", "00:00:00:00:00:00:00:00", "00:00:00:00:00:00:00:00", offline);
    String netIp = NetworkData.getDefaultIP(networkName);
    String ownIp = netIp.substring(0, netIp.lastIndexOf('.')+1) + "11";
    nwd.setIPs(ownIp, netIp);
    return nwd;
  }

  public NetworkData connectNetwork(String networkName) {
    return isNetworkConnected(networkName);
  }
  
  /**
   * The forms with the password, as the card access calls them; the fallback needs no password.
   */
  public NetworkData isNetworkConnected(String networkName, String networkPw) {
    return isNetworkConnected(networkName);
  }

  public NetworkData connectNetwork(String networkName, String networkPw) {
    return connectNetwork(networkName);
  }

  public boolean disconnectNetwork(NetworkData data) {
    return true;
  }
  
  private static int PINGPORT = 80;
  public boolean ping(String address, int maxCount) {
    Socket socket;
    String ex;
    // Retries run back to back with no delay. A refused or unreachable connection tries again, but
    // an unknown host or other I/O error stops at once. A maxCount of zero or less returns false
    // without trying.
    for (int i=0; i<maxCount; i++) {
      try {
        socket = new Socket(address, PINGPORT);
        socket.close();
        return true;
      } catch (ConnectException e) {
        ex = e.toString();
        // The message text only chooses which debug line is printed; both cases retry.
        if (ex.contains("Connection refused")) {
          if (debug) System.out.println("PING: connection refused ("+i+")");
        } else {
          if (debug) System.out.println("PING: not reachable ("+i+")");
        }
      } catch (UnknownHostException e) {
        if (debug) System.out.println("PING: unknown host");
        return false;
      } catch (IOException e) {
        if (debug) System.out.println("PING: IOException");
        return false;
      }
    }
    return false;
  }
  
  public boolean isOffline() {
    // False until isNetworkConnected has run, then holds the latest dialog answer.
    return offline;
  }
}
