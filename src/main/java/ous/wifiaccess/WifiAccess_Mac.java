/*
 * Mac variant of WifiAccess that does no network setup itself: the profile methods report success
 * without acting. Connecting means asking the user in a dialog to join the network or go offline.
 * The answer sets the offline flag read by isOffline and goes into a NetworkData with fixed MACs
 * and with addresses derived from getDefaultIP. ping calls the system ping command and scans its
 * output.
 */
package ous.wifiaccess;

import java.io.File;
import java.io.FileFilter;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import pia.SDFrame;

/**
 * "Dummy" Implementation fuer Macs: der Benutzer verbindet den Rechner selbst mit dem Kamera-Netz und
 * bestaetigt dies, oder er waehlt den Offline-Betrieb, der dann mit isOffline abgefragt werden kann.
 */

public class WifiAccess_Mac extends WifiAccess
{
	ResourceBundle bundle = SDFrame.bundle;
	private boolean offline = false;

	public WifiAccess_Mac()
	{
	}

	@Override
	public boolean isNetworkConfigured(String networkName)
	{
		return true;
	}

	public boolean deleteConfigFiles(final String networkName)
	{
		File[] configFiles = new File(System.getProperty("user.home")).listFiles(new FileFilter() {
			public boolean accept(File file)
			{
				return file.getName().toUpperCase().endsWith("-" + networkName.toUpperCase() + ".XML");
			}
		});
		// The result reports whether any home-directory file ending in -NAME.XML matched, compared
		// case-insensitively; it does not depend on whether the deletes succeed.
		boolean rc = configFiles.length > 0;
		for (int i = 0; i < configFiles.length; i++)
			configFiles[i].delete();
		return rc;
	}

	@Override
	public boolean configureNetwork(String networkName, int authentication, int encryption, String password)
	{
		return true;
	}

	@Override
	public boolean removeNetwork(String networkName)
	{
		return true;
	}

	@Override
	public NetworkData isNetworkConnected(String networkName, String networkPw)
	{
		int rc = JOptionPane
				.showOptionDialog(
						null,
						bundle.getString("WifiAccess_Mac.connectmessage").replace("/0/", networkName)
								.replace("/1/", networkPw),
						bundle.getString("PIA"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
						new String[] { bundle.getString("WifiAccess_Mac.responseOffline"),
								bundle.getString("WifiAccess_Mac.responseConfirm") },
						bundle.getString("WifiAccess_Mac.responseConfirm"));

		// Index 0 is the first option, the offline button; closing the dialog yields -1 and so
		// counts as confirmed.
		offline = (rc == 0);
		NetworkData nwd = new NetworkData(networkName, "local", "00:00:00:00:00:00:00:00", "00:00:00:00:00:00:00:00",
				offline);
		String netIp = NetworkData.getDefaultIP(networkName);
		String ownIp = netIp.substring(0, netIp.lastIndexOf('.') + 1) + "11";
		nwd.setIPs(ownIp, netIp);
		return nwd;
	}

	@Override
	public NetworkData connectNetwork(String networkName, String networkPw)
	{
		// Each call shows the dialog again and overwrites the offline flag.
		return isNetworkConnected(networkName, networkPw);
	}

	@Override
	public boolean disconnectNetwork(NetworkData data)
	{
		return true;
	}


	private static final char[] HEXDIGITS = "0123456789ABCDEF".toCharArray();

	// Umwandlung eines Strings in eine Folge von Hexadezimalzeichen
	private static String convertToByteSequence(String s)
	{
		StringBuffer result = new StringBuffer();
		byte[] bArr = s.getBytes();
		for (byte b : bArr)
		{
			int i = b & 0xff;
			result.append(HEXDIGITS[i >> 4]);
			result.append(HEXDIGITS[i & 0xf]);
		}
		return result.toString();
	}

	

	/**
	 * Pingt mit dem Betriebssystem-Ping-Kommando die Adresse an. versucht das maxcount mal
	 * 
	 * @param address
	 * @param maxCount
	 * @return {@code true} bei erfolg
	 */

	@Override
	public boolean ping(String address, int maxCount)
	{
		String cmd = "ping -c 1 " + address;
		boolean result = false;
		// Each pass starts a fresh ping process, and exceptions are logged before the next try.
		// The loop ends on the first reply or after maxCount tries, so maxCount 0 returns false
		// without pinging.
		for (int i = 0; i < maxCount && !result; i++)
		{
			try
			{
				Process p = Runtime.getRuntime().exec(cmd);
				Scanner s = new Scanner(p.getInputStream()).useDelimiter("\r\n");
				while (s.hasNext())
				{
					String line = s.next();
					// A reply line is taken to contain the address directly followed by a colon;
					// reading stops at the first empty line.
					if (line.indexOf(address + ':') > -1)
					{
						result = true;
						break;
					}
					if (line.equals(""))
						break;
				}
				s.close();
				p.destroy();
			}
			catch (Exception ex)
			{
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
