/*
 * Implements WifiAccess for Windows without changing any wireless settings: the configured check,
 * configure, remove and disconnect simply report true. Connecting shows a dialog that asks the
 * user to work offline or confirm the network is joined. The answer sets the shared offline flag
 * that isOffline reports, and the returned NetworkData carries addresses derived from the
 * network's default IP. ping runs the system ping command once per attempt until it sees a reply
 * line.
 */
package ous.wifiaccess;

import java.io.File;
import java.io.FileFilter;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * basic WifiAccess under Windows
 */
public class WifiAccess_Windows_man extends WifiAccess {

    /**
     * Dialog texts come from the pia/Bundle resource bundle; a missing key makes getString throw.
     */
    ResourceBundle bundle = ResourceBundle.getBundle("pia/Bundle");

    /**
     * Set by each dialog answer in isNetworkConnected and read through isOffline by the
     * availability checker.
     */
    boolean offline = false;

    public WifiAccess_Windows_man() {
    }

    public boolean isNetworkConfigured(String networkName) {
        return true;
    }

    /**
     * Deletes files in the user's home directory whose names end in "-<network>.XML", compared
     * without regard to case, so "profile-MyCard.xml" matches network "mycard". Returns whether
     * any file matched, whether or not deleting it succeeded.
     */
    public boolean deleteConfigFiles(final String networkName) {
        File[] configFiles = new File(System.getProperty("user.home")).listFiles(new FileFilter() {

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

    public boolean configureNetwork(String networkName, int authentication, int encryption, String password) {
        return true;
    }

    public boolean removeNetwork(String networkName) {
        return true;
    }

    public NetworkData isNetworkConnected(String networkName, String networkPw) {
        int rc = JOptionPane.showOptionDialog(null,
                bundle.getString("WifiAccess_Mac.connectmessage").replace("/0/", networkName).replace("/1/", networkPw),
                bundle.getString("PIA"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null,
                new String[]{bundle.getString("WifiAccess_Mac.responseOffline"), bundle.getString("WifiAccess_Mac.responseConfirm")},
                bundle.getString("WifiAccess_Mac.responseConfirm"));

        // OK_OPTION equals 0, the index of the first button, which carries the offline label; the
        // confirm button or closing the dialog leaves offline false.
        offline = (rc == JOptionPane.OK_OPTION);


        NetworkData nwd = new NetworkData(networkName, "local", "00:00:00:00:00:00:00:00", "00:00:00:00:00:00:00:00", offline);

        String netIp = NetworkData.getDefaultIP(networkName);
        String ownIp = netIp.substring(0, netIp.lastIndexOf('.') + 1) + "11";

        nwd.setIPs(ownIp, netIp);

        return nwd;
    }

    public NetworkData connectNetwork(String networkName, String netPw) {
        return isNetworkConnected(networkName, netPw);
    }

    public boolean disconnectNetwork(NetworkData data) {
        return true;
    }

    private static final char[] HEXDIGITS = "0123456789ABCDEF".toCharArray();

    private static String convertToByteSequence(String s) {
        StringBuffer result = new StringBuffer();
        byte[] bArr = s.getBytes();
        for (byte b : bArr) {
            int i = b & 0xFF;
            result.append(HEXDIGITS[i >> 4]);
            result.append(HEXDIGITS[i & 0xF]);
        }
        return result.toString();
    }

    /**
     * Runs "ping -n 1 <address>" up to maxCount times and stops at the first attempt whose output
     * has a line containing the address followed by a colon. A blank line ends reading that
     * attempt's output, and exceptions are logged and count as a failed attempt.
     */
    public boolean ping(String address, int maxCount) {
        String cmd = "ping -n 1 " + address;
        boolean result = false;

        for (int i = 0; i < maxCount && !result; i++) {
            try {
                Process p = Runtime.getRuntime().exec(cmd);
                Scanner s = new Scanner(p.getInputStream()).useDelimiter("\r\n");

                while (s.hasNext()) {
                    String line = s.next();

                    if (line.indexOf(address + ':') > -1) {
                        result = true;
                        break;
                    } else if (line.equals("")) {
                        break;
                    }
                }

                s.close();
                p.destroy();

            } catch (Exception ex) {
                Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }

            if (result) {
                break;
            }
        }

        return result;
    }

    public boolean isOffline() {
        return this.offline;
    }

}
