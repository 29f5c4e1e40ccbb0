package ous.wifiaccess;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implementation der WifiAccess-Methoden fuer das Betriebssystem Windows
 *
 */
public class WifiAccess_Windows extends WifiAccess
{

	/**
	 * The profile is detected by exporting it, since netsh writes '<interface>-<name>.xml' to the
	 * home directory only for an existing profile. Earlier exports are deleted first so that the
	 * final check sees only this run's file.
	 */
	@Override
	public boolean isNetworkConfigured(String networkName)
	{
		deleteConfigFiles(networkName);
		String cmd = "netsh wlan export profile name=\"" + networkName + "\" folder=\"" + System.getProperty("user.home")
				+ "\"";
		try
		{
			Process p = Runtime.getRuntime().exec(cmd);
			p.waitFor();
		}
		catch (Exception ex)
		{
			Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			return false;
		}
		return deleteConfigFiles(networkName); // er existiert nun, wenn er gefunden wurde
	}

	/**
	 * Matches the file name suffix, ignoring case. Returns true if at least one file matched,
	 * regardless of whether delete succeeded.
	 */
	public boolean deleteConfigFiles(final String networkName)
	{
		File[] configFiles = new File(System.getProperty("user.home")).listFiles(new FileFilter() {
			public boolean accept(File file)
			{
				return file.getName().toUpperCase().endsWith("-" + networkName.toUpperCase() + ".XML");
			}
		});
		boolean rc = configFiles.length > 0;
		for (int i = 0; i < configFiles.length; i++)
			configFiles[i].delete();
		return rc;
	}

	/**
	 * Writes a profile XML to <home>/<name>.xml, loads it with netsh and counts as success only if
	 * the export check then finds it. The file holds the passphrase in plain text, so it is deleted
	 * once netsh has read it. An authentication or encryption index outside the arrays throws inside
	 * the try, so the method returns false.
	 */
	@Override
	public boolean configureNetwork(String networkName, int authentication, int encryption, String password)
	{
		File output = new File(System.getProperty("user.home") + File.separator + networkName + ".xml");
		BufferedOutputStream out;
		try
		{
			out = new BufferedOutputStream(new FileOutputStream(output));
		}
		catch (FileNotFoundException ex)
		{
			ex.printStackTrace();
			return false;
		}
		try
		{
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// root elements
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("WLANProfile");
			rootElement.setAttribute("xmlns", "http://www.microsoft.com/networking/WLAN/profile/v1");
			doc.appendChild(rootElement);
			// name
			Element name = doc.createElement("name");
			name.appendChild(doc.createTextNode(networkName));
			rootElement.appendChild(name);
			// SSIDConfig
			Element ssidConfig = doc.createElement("SSIDConfig");
			rootElement.appendChild(ssidConfig);
			// SSID
			Element ssid = doc.createElement("SSID");
			ssidConfig.appendChild(ssid);
			// hex
			Element hex = doc.createElement("hex");
			// The SSID is also given as hex of the name's bytes, e.g. "AB" becomes "4142".
			hex.appendChild(doc.createTextNode(convertToByteSequence(networkName)));
			ssid.appendChild(hex);
			// name
			name = doc.createElement("name");
			name.appendChild(doc.createTextNode(networkName));
			ssid.appendChild(name);
			// nonBroadcast
			Element nonBroadcast = doc.createElement("nonBroadcast");
			nonBroadcast.appendChild(doc.createTextNode("false"));
			ssidConfig.appendChild(nonBroadcast);
			// connectionType
			Element conType = doc.createElement("connectionType");
			conType.appendChild(doc.createTextNode("ESS"));
			rootElement.appendChild(conType);
			// connectionMode
			Element conMode = doc.createElement("connectionMode");
			conMode.appendChild(doc.createTextNode("manual"));
			rootElement.appendChild(conMode);
			// autoSwitch
			Element autoswitch = doc.createElement("autoSwitch");
			autoswitch.appendChild(doc.createTextNode("false"));
			rootElement.appendChild(autoswitch);
			// MSM
			Element msm = doc.createElement("MSM");
			rootElement.appendChild(msm);
			// security
			Element security = doc.createElement("security");
			msm.appendChild(security);
			// authEncryption
			Element authEnc = doc.createElement("authEncryption");
			security.appendChild(authEnc);
			// authentication
			Element authent = doc.createElement("authentication");
			authent.appendChild(doc.createTextNode(WifiAccess.AUTHENTICATION[authentication]));
			authEnc.appendChild(authent);
			// encryption
			Element encr = doc.createElement("encryption");
			encr.appendChild(doc.createTextNode(WifiAccess.ENCRYPTION[encryption]));
			authEnc.appendChild(encr);
			// useOneX
			Element useOneX = doc.createElement("useOneX");
			useOneX.appendChild(doc.createTextNode("false"));
			authEnc.appendChild(useOneX);
			// FIPSMode
			Element fipsMode = doc.createElement("FIPSMode");
			// FIPSMode belongs to the v2 namespace of the profile schema, not the v1 root
			// namespace.
			fipsMode.setAttribute("xmlns", "http://www.microsoft.com/networking/WLAN/profile/v2");
			fipsMode.appendChild(doc.createTextNode("false"));
			authEnc.appendChild(fipsMode);
			// sharedKey
			Element sharedKey = doc.createElement("sharedKey");
			security.appendChild(sharedKey);
			// keyType
			Element keyType = doc.createElement("keyType");
			keyType.appendChild(doc.createTextNode("passPhrase"));
			sharedKey.appendChild(keyType);
			// protected
			Element prot = doc.createElement("protected");
			// protected=false means keyMaterial holds the passphrase as plain text.
			prot.appendChild(doc.createTextNode("false"));
			sharedKey.appendChild(prot);
			// keyMaterial
			Element keyMaterial = doc.createElement("keyMaterial");
			keyMaterial.appendChild(doc.createTextNode(password));
			sharedKey.appendChild(keyMaterial);
			
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult streamResult = new StreamResult(out);
			tr.transform(source, streamResult);
		}
		catch (Exception ex)
		{
			Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			try { out.close(); } catch (IOException e) { }
			output.delete();
			return false;
		}
		// The stream must be closed before netsh reads the file, otherwise the profile may be
		// incomplete.
		try
		{
			out.close();
		}
		catch (IOException ex)
		{
			Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			output.delete();
			return false;
		}
		String cmd = "netsh wlan add profile filename=\"" + output.getAbsolutePath() + "\"";
		try
		{
			Process p = Runtime.getRuntime().exec(cmd);
			p.waitFor();
		}
		catch (Exception ex)
		{
			Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			return false;
		}
		finally
		{
			output.delete();
		}
		return isNetworkConfigured(networkName);
	}

	@Override
	public boolean removeNetwork(String networkName)
	{
		String cmd = "netsh wlan delete profile name=\"" + networkName + "\"";
		try
		{
			Process p = Runtime.getRuntime().exec(cmd);
			p.waitFor();
		}
		catch (Exception ex)
		{
			Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			return false;
		}
		// Success means the export no longer finds the profile.
		return !isNetworkConfigured(networkName);
	}

	/**
	 * Parses 'netsh wlan show interfaces' block by block. A block matches if its first value
	 * equals networkName or any later line contains it. Its first two xx:xx MAC values become the
	 * interface MAC and the BSSID, with ':' turned into '-' to match arp output. Returns null if
	 * nothing matches, the BSSID is missing, arp gives no IP, or the camera answers neither of two
	 * pings.
	 */
	@Override
	public NetworkData isNetworkConnected(String networkName, String networkPw)
	{
		StringBuffer debOut = null;
		if (debug)
			debOut = new StringBuffer();
		boolean profileNameFound = false;
		if (debug)
			System.out.println(new DDate() + "WifiAccess_Windows: isNetworkConnected " + networkName);

		String cmd = "netsh wlan show interfaces";
		try
		{
			Scanner s = new Scanner(Runtime.getRuntime().exec(cmd).getInputStream()).useDelimiter("\r\n");

			while (true) // loop through the interface blocks
			{
				// search for the name line ("Name                   : ...")
				String nextLine = null;
				int pos = -1;
				while (s.hasNext() && ((nextLine = s.next()) != null) && ((pos = nextLine.indexOf(" : ")) == -1  || pos == nextLine.length()-3))
				// search along the lines until ' : ' is coming or there is only ' : ' at the end
				{
					if (debug)
						debOut.append(nextLine).append("\r\n");
				}
				String interfaceName = null;
				int lineCount = 0;
				// This also ends the search when the output stops right after a name line.
				if (!s.hasNext() || nextLine.indexOf(":") <= -1) // no name line found
					break;
				// the first line has a fixed text before the ':', so the name is taken directly
				interfaceName = nextLine.substring(nextLine.indexOf(":") + 1).trim();
				// Exact comparison here. Later lines use a substring match, so a longer SSID
				// containing networkName also matches.
				profileNameFound = interfaceName.equals(networkName);

				String ownMAC = null, extMAC = null;
				while (s.hasNext() && !(nextLine = s.next()).trim().equals(""))
				// in one block, search along the lines until an empty line is coming
				{
					if (debug)
						debOut.append(nextLine).append("\r\n");
					if (!profileNameFound && nextLine.indexOf(networkName) > -1)
						profileNameFound = true;
					lineCount++;
					pos = nextLine.indexOf(" : ");
					// Only lowercase hex matches. fillIPs relies on this form when it searches arp
					// output.
					if (pos > -1 && nextLine.substring(pos + 3).trim()
							.matches("[0-9a-f][0-9a-f]:[0-9a-f][0-9a-f]:[0-9a-f][0-9a-f]:[0-9a-f][0-9a-f]:[0-9a-f][0-9a-f]:[0-9a-f][0-9a-f]")) // MAC line found ?
					// look behind the ' : ' ...
					{
						if (ownMAC != null) // we have the external MAC
						{
							extMAC = nextLine.substring(pos + 3).trim().replaceAll(":", "-");
							break;
						}
						// we have got the interface MAC
						ownMAC = nextLine.substring(pos + 3).trim().replaceAll(":", "-");
						if (lineCount >= 2) // the interface MAC is not in the first line: no usable interface name
							interfaceName = "";
					}
				}
				// Reads the rest of the block up to its empty line, still checking each line for
				// the network name (unless the block has ended already).
				while (!nextLine.trim().equals("") && s.hasNext() && !(nextLine = s.next()).trim().equals(""))
				{
					if (debug)
						debOut.append(nextLine).append("\r\n");
					if (!profileNameFound && nextLine.indexOf(networkName) > -1)
						profileNameFound = true;
				}
				// normally, we have an empty line now, but if another block follows,
				// we notice this by a non-empty line without ':'
				if ((nextLine.indexOf(" : ") == -1) && profileNameFound) // end of the name/BSSID section
				{
					if (extMAC == null)
					{
						if (debug)
							System.out.println(new DDate() + "WiFiAccess_Windows: externe MAC nicht gefunden");
						if (debug)
							System.out.println(debOut.toString());
						s.close();
						return null;
					}
					NetworkData data = new NetworkData(networkName, interfaceName, ownMAC, extMAC, false);
					s.close();
					ping(NetworkData.getDefaultIP(networkName), 1); // so the camera shows up in the ARP table for fillIPs
					fillIPs(data);
					if (data.getExternalIP() == null)
					{
						if (debug)
							System.out.println(new DDate() + "WiFiAccess_Windows: Kamera-IP nicht gesetzt");
						if (debug)
							System.out.println(debOut.toString());
						return null;
					}
					if (debug)
						System.out.println(new DDate() + "WiFiAccess_Windows:Kamera-IP=" + data.getExternalIP());
					// The IP checked here comes from arp, not from getDefaultIP. Two tries are
					// allowed before giving up.
					if (ping(data.getExternalIP(), 2))
						return data;
					return null;
				}
				// The output ended without a matching block.
				if (!s.hasNext())
				{
					if (debug)
						System.out.println(new DDate() + "WiFiAccess_Windows.isNetworkConnected: kein Folgeblock");
					if (debug)
						System.out.println(debOut.toString());
					s.close();
					return null;
				}
				// there was an additional block: it is examined in the next round
			}
			if (debug)
				System.out.println(new DDate() + "WiFiAccess_Windows.isNetworkConnected: keine Folgezeile mit ':'");
			if (debug)
				System.out.println(debOut.toString());
			s.close();
			return null;
		}
		catch (IOException ex)
		{
			Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public NetworkData connectNetwork(String networkName, String networkPw)
	{
		if (debug)
			System.out.println(new DDate() + "WifiAccess_Windows: connect " + networkName);
		// Connects by profile name, so the profile must already exist. The 500 ms pause lets the
		// connection come up before the interface state is read.
		String cmd = "netsh wlan connect name=\"" + networkName + "\"";
		try
		{
			Process p = Runtime.getRuntime().exec(cmd);
			p.waitFor();
			Thread.sleep(500);
		}
		catch (Exception ex)
		{
			Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			return null;
		}
		return isNetworkConnected(networkName, networkPw);
	}

	@Override
	public boolean disconnectNetwork(NetworkData data)
	{
		if (debug)
			System.out.println(new DDate() + "WifiAccess_Windows: disconnectNetwork " + data.getNetworkName());
		// An empty interface name, set when the MAC was not on the block's first line, leaves out
		// interface=.
		String cmd = "netsh wlan disconnect"
				+ (data.getInterfaceName() != null && data.getInterfaceName().length() > 0 ? " interface=\""
						+ data.getInterfaceName() + "\"" : "");
		try
		{
			Process p = Runtime.getRuntime().exec(cmd);
			p.waitFor();
		}
		catch (Exception ex)
		{
			Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			return false;
		}
		return true;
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
		// Each try sends one echo. A line containing 'address:' counts as a reply, and maxCount <=
		// 0 returns false without pinging.
		String cmd = "ping -n 1 " + address;
		boolean result = false;
		for (int i = 0; i < maxCount && !result; i++)
		{
			try
			{
				Process p = Runtime.getRuntime().exec(cmd);
				Scanner s = new Scanner(p.getInputStream()).useDelimiter("\r\n");
				while (s.hasNext())
				{
					String line = s.next();
					if (line.indexOf(address + ':') > -1)
					{
						result = true;
						break;
					}
					// An empty line ends the reply section of a single try.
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

	/*
	 * im Netzwerkdatensatz steht die BSSID als MAC-Adresse. Darüber finden wir mit arp -a die IP-Adresse.
	 * Die Ausgabe sieht so aus:
	 * 
	 * Schnittstelle: 192.168.1.10 --- 0xf
	 * Internetadresse Physische Adresse Typ
	 * 192.168.1.1 74-23-44-48-51-e7 dynamisch
	 * 192.168.1.2 18-ab-f5-18-1f-91 dynamisch
	 * 
	 * Wir suchen nach dem Block, welcher eine Zeile mit der MAC-Adresse enthält und übernehmen dann die IP-Adresse
	 * .
	 */
	private boolean fillIPs(NetworkData data)
	{
		StringBuffer debOut = null;
		if (debug)
			debOut = new StringBuffer();
		// Both MACs must be present, but only the external MAC is used for the search.
		if (data.getInterfaceMAC() == null || data.getExternalMAC() == null)
		{
			if (debug)
				System.out.println(debOut);
			return false;
		}
		if (debug)
			System.out.println(new DDate() + "WifiAccess_Windows: fillIPs");
		try
		{
			String cmd = "ARP -a";
			Scanner s = new Scanner(Runtime.getRuntime().exec(cmd).getInputStream()).useDelimiter("\r\n");
			String ifLine, macLine;
			while (true)
			{
				ifLine = null;
				// Skips blank lines. The first non-blank line is taken as the block's interface
				// line.
				while (s.hasNext() && (ifLine = s.next()).trim().equals(""))
					if (debug)
						debOut.append(ifLine).append("\r\n");
				// the interface line ("Schnittstelle")
				macLine = "";
				if (!s.hasNext())
				{
					if (debug)
						System.out.println(debOut);
					s.close();
					return false;
				}
				while (s.hasNext() && !(macLine = s.next()).trim().equals("")) // read until the next empty line
				{
					if (debug)
						debOut.append(macLine).append("\r\n");
					// A plain substring test, so the MAC must have arp's case and '-' separators.
					if (macLine.indexOf(data.getExternalMAC()) > -1) // the line with the MAC address ?
					{
						macLine = macLine.trim();
						macLine = macLine.substring(0, macLine.indexOf(' ')); // throw away from the blank after the IP
																				// address
						ifLine = ifLine.trim();
						ifLine = ifLine.substring(ifLine.indexOf(": ") + 2).trim(); // interface line has beginning text
						// Cuts at the blank before '---', leaving only the IP.
						ifLine = ifLine.substring(0, ifLine.indexOf(' '));
						data.setIPs(ifLine, macLine);
						s.close();
						return true;
					}
				}
			}
		}
		catch (IOException ex)
		{
			Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean isOffline() {
		// Windows never reports offline mode.
		return false;
	}
}
