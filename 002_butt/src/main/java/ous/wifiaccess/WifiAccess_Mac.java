package ous.wifiaccess;

import java.io.File;
import java.io.FileFilter;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Shadows the base fields bundle and offline, so isOffline is overridden to return this class's
 * own flag.
 */
public class WifiAccess_Mac extends WifiAccess {
  ResourceBundle bundle = ResourceBundle.getBundle("pia/Bundle");
  private boolean offline = false;
  
  @Override
  public boolean isNetworkConfigured(String networkName) {
    return true;
  }
  
  /**
   * Deletes home-directory files ending in "-<networkName>.xml", ignoring case; returns whether
   * any matched, even if a delete fails.
   */
  public boolean deleteConfigFiles(String networkName) {
    File[] configFiles;
    configFiles = new File(System.getProperty("user.home")).listFiles(
            new FileFilter() {

              @Override
              public boolean accept(File file) {
                return file.getName().toUpperCase().endsWith("-" + networkName.toUpperCase() + ".XML");
              }
            });
    boolean rc = configFiles.length > 0;
    for (int i = 0; i < configFiles.length; i++) {
      configFiles[i].delete();
    }
    return rc;
  }
  
  @Override
  public boolean configureNetwork(String networkName, int authentication, int encryption, String password) {
    return true;
  }
  
  @Override
  public boolean removeNetwork(String networkName) {
    return true;
  }
  
  @Override
  public NetworkData isNetworkConnected(String networkName) {
    int rc = JOptionPane.showOptionDialog(
          null, 
          bundle.getString("WifiAccess_Mac.connectmessage").replaceAll("/0/", networkName), 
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
    // Button 0 is the offline answer; closing the dialog counts as online.
    offline = rc==0;
    NetworkData nwd = new NetworkData(networkName, "local", "00:00:00:00:00:00:00:00", "00:00:00:00:00:00:00:00", offline);
    String netIp = NetworkData.getDefaultIP(networkName);
    String ownIp = netIp.substring(0, netIp.lastIndexOf('.')+1) + "11";
    nwd.setIPs(ownIp, netIp);
    return nwd;
  }

  @Override
  public NetworkData connectNetwork(String networkName) {
    return isNetworkConnected(networkName);
  }
  
  @Override
  public boolean disconnectNetwork(NetworkData data) {
    return true;
  }
  
  private final static char[] HEXDIGITS = "0123456789ABCDEF".toCharArray();
  /**
   * Wandelt den String in einen Bytestring um.
   * Erzeugt z.B. 74657374 für den Ausgangsstring test
   */
  private static String convertToByteSequence(String s) {
    StringBuffer result = new StringBuffer();
    int i;
    byte[] bytes = s.getBytes();
    for (byte b : bytes) {
      // Masking keeps negative bytes in 0..255, so they map to 80..FF instead of a negative index.
      i = b & 0xFF;
      result.append(HEXDIGITS[i >> 4]).append(HEXDIGITS[i & 0xF]);
    }
    return result.toString();
  }
  
  @Override
  public boolean ping(String address, int maxCount) {
    // One echo per try, up to maxCount tries; a try succeeds when a line contains the address
    // followed by ':', and reading stops at the first empty line.
    String cmd = "ping -c 1 " + address;
    boolean result = false;
    Scanner s;

    for (int i=0; i<maxCount && !result; i++) {
      try {
        s = new Scanner(Runtime.getRuntime().exec(cmd).getInputStream()).useDelimiter("\r\n");
        while (s.hasNext()) {
          String line = s.next();
          if (line.indexOf(address + ':') > -1) {
            result = true;
            break;
          }
          if (line.equals("")) {
            break;
          }
        }
        s.close();
      } catch (Exception ex) {
        Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
        ex.printStackTrace();
      }
      if (result) return true;
    }
    return result;
  }
  
  @Override
  public boolean isOffline() {
    return offline;
  }
}
