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
 * Drives netsh; whether a profile can be exported to the home directory is the test for whether it
 * exists.
 */
public class WifiAccess_Windows extends WifiAccess {
  
  @Override
  public boolean isNetworkConfigured(String networkName) {
    // Clearing old exports first means any matching file found afterwards came from this export.
    deleteConfigFiles(networkName);
    
    String cmd = "netsh wlan export profile name=\"" + networkName + "\" folder=\"" + System.getProperty("user.home") + "\"";

    try {
      Process p = Runtime.getRuntime().exec(cmd);
      p.waitFor(); // If you do not wait the execution of the command then using file will not fulfill.
    } catch (Exception ex) {
      Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
      ex.printStackTrace();
      return false; // Something went wrong, no file is created
    }
    // True only if the export produced a file; the files are removed again.
    return deleteConfigFiles(networkName);
  }
  
  /**
   * Deletes home-directory files ending in "-<networkName>.xml", ignoring case; returns whether
   * any matched, whether or not the deletes succeed.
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
  
  /**
   * Writes a WLANProfile XML to <home>/<networkName>.xml and adds it with netsh. authentication
   * and encryption must be 0 or 1; other values throw inside the try and give false.
   */
  @Override
  public boolean configureNetwork(String networkName, int authentication, int encryption, String password) {
    Document doc;
    File output = new File(System.getProperty("user.home") + File.separator + networkName + ".xml");
    BufferedOutputStream out;
    Element rootElement;
    try {
      try {
        out = new BufferedOutputStream(new FileOutputStream(output));

      } catch (FileNotFoundException ex) {
        ex.printStackTrace();
        return false;
      }
      DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
      DocumentBuilder docBuilder;

      docBuilder = docFactory.newDocumentBuilder();

      // root element
      doc = docBuilder.newDocument();
      rootElement = doc.createElement("WLANProfile");
      rootElement.setAttribute("xmlns", "http://www.microsoft.com/networking/WLAN/profile/v1");
      doc.appendChild(rootElement);


      Element nameEl = doc.createElement("name");
      nameEl.appendChild(doc.createTextNode(networkName));
      rootElement.appendChild(nameEl);


      Element ssidConfig = doc.createElement("SSIDConfig");
      rootElement.appendChild(ssidConfig);


      Element ssid = doc.createElement("SSID");
      ssidConfig.appendChild(ssid);


      Element hex = doc.createElement("hex");      
      hex.appendChild(doc.createTextNode(convertToByteSequence(networkName)));
      ssid.appendChild(hex);

      Element name = doc.createElement("name");
      name.appendChild(doc.createTextNode(networkName));
      ssid.appendChild(name);

      Element nonBroadcast = doc.createElement("nonBroadcast");
      nonBroadcast.appendChild(doc.createTextNode("false"));
      ssidConfig.appendChild(nonBroadcast);

      Element conType = doc.createElement("connectionType");
      conType.appendChild(doc.createTextNode("ESS"));
      rootElement.appendChild(conType);

      Element conMode = doc.createElement("connectionMode");
      conMode.appendChild(doc.createTextNode("manual"));
      rootElement.appendChild(conMode);

      Element autoswitch = doc.createElement("autoSwitch");
      autoswitch.appendChild(doc.createTextNode("false"));
      rootElement.appendChild(autoswitch);

      Element msm = doc.createElement("MSM");
      rootElement.appendChild(msm);

      Element security = doc.createElement("security");
      msm.appendChild(security);

      Element authEnc = doc.createElement("authEncryption");
      security.appendChild(authEnc);

      Element authent = doc.createElement("authentication");
      authent.appendChild(doc.createTextNode(AUTHENTICATION[authentication]));
      authEnc.appendChild(authent);

      Element encr = doc.createElement("encryption");
      encr.appendChild(doc.createTextNode(ENCRYPTION[encryption]));
      authEnc.appendChild(encr);

      Element useOneX = doc.createElement("useOneX");
      useOneX.appendChild(doc.createTextNode("false"));
      authEnc.appendChild(useOneX);


      Element fipsMode = doc.createElement("FIPSMode");
      fipsMode.setAttribute("xmlns", "http://www.microsoft.com/networking/WLAN/profile/v2");
      fipsMode.appendChild(doc.createTextNode("false"));
      authEnc.appendChild(fipsMode);

      Element sharedKey = doc.createElement("sharedKey");
      security.appendChild(sharedKey);

      Element keyType = doc.createElement("keyType");
      keyType.appendChild(doc.createTextNode("passPhrase"));
      sharedKey.appendChild(keyType);

      Element prot = doc.createElement("protected");
      prot.appendChild(doc.createTextNode("false"));
      sharedKey.appendChild(prot);

      Element keyMaterial = doc.createElement("keyMaterial");
      // The passphrase is written as plain text, in line with protected=false.
      keyMaterial.appendChild(doc.createTextNode(password));
      sharedKey.appendChild(keyMaterial);


      //Transforming doc into file.      
      TransformerFactory tf = TransformerFactory.newInstance(); 
      Transformer tr;
      tr = tf.newTransformer();
      DOMSource source = new DOMSource(doc); 
      StreamResult streamResult = new StreamResult(out);
      tr.transform(source, streamResult);

    } catch (Exception ex) {
      Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
      ex.printStackTrace();
      return false;
    }

    try {
      // Closing flushes the buffered stream; netsh must read the complete file, so this comes
      // before the add command.
      out.close();
    } catch (IOException ex) {
      Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
      ex.printStackTrace();
      return false;
    }

    //Command for running netsh wlan add profile filename="Documents\WiFiProfile.xml"
    String cmd = "netsh wlan add profile filename=\"" + output.getAbsolutePath() + "\"";
    try {
      Process p = Runtime.getRuntime().exec(cmd);
      p.waitFor();
    } catch (Exception ex) {
      Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
      ex.printStackTrace();
      return false;
    }
    // Success is judged by whether the profile can now be exported, not by netsh's result.
    return isNetworkConfigured(networkName);
  }
  
  @Override
  public boolean removeNetwork(String networkName) {
    String cmd = "netsh wlan delete profile name=\"" + networkName + "\"";

    try {
      Process p = Runtime.getRuntime().exec(cmd);
      p.waitFor();
    } catch (Exception ex) {
      Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
      ex.printStackTrace();
      return false;
    }
    // Succeeds only if the profile can no longer be exported.
    return !isNetworkConfigured(networkName);
  }
  
  /**
   * Parses "netsh wlan show interfaces" output split at CRLF, one block per pass. The first block
   * mentioning networkName decides; null if none does, or if the external MAC, external IP or ping
   * fails.
   */
  @Override
  public NetworkData isNetworkConnected(String networkName) {
    StringBuffer debOut = new StringBuffer();
    boolean profileNameFound = false;
    // Nur Mac-Adresse ohne Leerzeichen
    final String ADRESSMASK = "[0-9a-f][0-9a-f]:[0-9a-f][0-9a-f]:[0-9a-f][0-9a-f]:[0-9a-f][0-9a-f]:[0-9a-f][0-9a-f]:[0-9a-f][0-9a-f]";
    
    if (debug) System.out.println(new DDate()+"WifiAccess_Windows: isNetworkConnected "+networkName);
    
    String cmd = "netsh wlan show interfaces";
    try {
      Scanner s = new Scanner(Runtime.getRuntime().exec(cmd).getInputStream()).useDelimiter("\r\n");
      while (true) {
        String str = null;
        int pos = -1;
        // Bis zur ersten Zeile mit einem Wert hinter " : " lesen
        while (s.hasNext() && ((pos = (str = s.next()).indexOf(" : ")) == -1 || pos == str.length() - 3)) {
          if (debug) {
            debOut.append(str);
            debOut.append("\r\n");
          }
        }
        String interfaceName = null;
        int lineCount = 0;
        // With empty output str is still null; the hasNext test comes first, so it is never
        // dereferenced.
        if (!s.hasNext() || str.indexOf(":") <= -1) {
          break;
        }
        interfaceName = str.substring(str.indexOf(":") + 1).trim();
        // The header matches only if its value equals networkName exactly; later lines need only
        // contain it.
        profileNameFound = interfaceName.equals(networkName);
        String ownMAC = null;
        String extMAC = null;
        while (s.hasNext() && !(str = s.next()).trim().equals("")) {
          if (debug) {
            debOut.append(str);
            debOut.append("\r\n");
          }
          if (!profileNameFound && str.indexOf(networkName) > -1) {
            profileNameFound = true;
          }
          lineCount++;
          pos = str.indexOf(" : ");
          // matches() needs the whole trimmed value to be six lowercase colon-separated hex pairs;
          // other lines are skipped.
          if (pos <= -1 || !str.substring(pos + 3).trim().matches(ADRESSMASK)) {
            continue;
          }
          if (ownMAC != null) {
            // Stored with '-' for ':', e.g. aa:bb:cc:dd:ee:ff becomes aa-bb-cc-dd-ee-ff, the form
            // fillIPs looks for in ARP output.
            extMAC = str.substring(pos + 3).trim().replaceAll(":", "-"); // Die externe MAC merken
            break;
          }
          ownMAC = str.substring(pos + 3).trim().replaceAll(":", "-"); // Die eigene MAC verwenden
          if (lineCount >= 2) { // Keine Extended-Verbindung
            // An empty name later makes disconnectNetwork omit the interface argument.
            interfaceName = "";
          }
        }
        // Reads the rest of the block; afterwards str is the blank line that ended it, or the last
        // line if output ran out.
        while (s.hasNext() && !(str = s.next()).trim().equals("")) {
          if (debug) {
            debOut.append(str);
            debOut.append("\r\n");
          }
          if (!profileNameFound && str.indexOf(networkName) > -1) {
            profileNameFound = true;
          }
        }
  
        // profileNameFound enthält die Info, ob die Zeile mit der MAC-Adresse den richtigen Profilnamen enthielt (empty oder networkName)
        // interfaceName enthält den Namen des Interfaces, auf dem die richtige Netzwerkverbindung gefunden wurde
      
        if (str.indexOf(" : ")==-1 && profileNameFound) {
          if (extMAC == null) { // für eigenes Notebook
            if (debug) {
              System.out.println(new DDate()+"WiFiAccess_Windows: externe MAC nicht gefunden");
              System.out.println(debOut.toString());
            }
            s.close();
            return null;
          }
          NetworkData data = new NetworkData(networkName, interfaceName, ownMAC, extMAC, false);
          s.close();
          // Die IPs werden verzögert eingetragen, indem vorher der arp-Cache erzeugt wird
          ping(NetworkData.getDefaultIP(networkName), 1);
          fillIPs(data);
          // fillIPs leaves the external IP unset when no ARP entry carries the external MAC.
          if (data.getExternalIP() == null) {
            if (debug) {
              System.out.println(new DDate()+"WiFiAccess_Windows: Kamera-IP nicht gesetzt");
              System.out.println(debOut.toString());
            }
            return null;
          }
          if (debug) System.out.println(new DDate()+"WiFiAccess_Windows:Kamera-IP="+data.getExternalIP());
          // Two attempts; the data is returned only if the external IP answers.
          if (ping(data.getExternalIP(), 2)) {
            return data; // Hier geht es eigentlich los
          }
          return null;
        }
        if (!s.hasNext()) {
          if (debug) {
            System.out.println(new DDate()+"WiFiAccess_Windows.isNetworkConnected: kein Folgeblock");
            System.out.println(debOut.toString());
          }
          return null; // Kein Folgeblock mehr
        }
        // The following block is consumed unchecked, so the search resumes with the block after
        // it.
        while (s.hasNext() && !(str = s.next()).trim().equals("")) { // Den Folgeblock absuchen
          if (debug) {
            debOut.append(str);
            debOut.append("\r\n");
          }
        }
      }
      if (debug) {
        System.out.println(new DDate()+"WiFiAccess_Windows.isNetworkConnected: keine Folgezeile mit ':'");
        System.out.println(debOut.toString());
      }
      s.close();
      return null;
    } catch (IOException ex) {
      Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
      ex.printStackTrace();
      return null;
    }
  }

  @Override
  public NetworkData connectNetwork(String networkName) {
    System.out.println(new DDate()+"WifiAccess_Windows: connect "+networkName);

    String cmd = "netsh wlan connect name=\"" + networkName + "\"";

    try {
      Process p = Runtime.getRuntime().exec(cmd);
      p.waitFor();
      // Short pause after netsh returns, before the connection status is read.
      Thread.sleep(500);
    } catch (Exception ex) {
      Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
      ex.printStackTrace();
      return null;
    }
    return isNetworkConnected(networkName);
  }
  
  @Override
  public boolean disconnectNetwork(NetworkData data) {
    System.out.println(new DDate()+"WifiAccess_Windows: disconnectNetwork " + data.getNetworkName());
    // With a null or empty interface name, netsh is called without an interface argument.
    String cmd = "netsh wlan disconnect" + (data.getInterfaceName() != null && data.getInterfaceName().length() > 0 ? " interface=\"" + data.getInterfaceName() + "\"" : "");

    try {
      Process p = Runtime.getRuntime().exec(cmd);
      p.waitFor();
      return true;
    } catch (Exception ex) {
      Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
      ex.printStackTrace();
      return false;
    }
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
      // Masking maps negative bytes to 128..255, so both nibble indices stay within 0..15.
      i = b & 0xFF;
      result.append(HEXDIGITS[i >> 4]).append(HEXDIGITS[i & 0xF]);
    }
    return result.toString();
  }
  
  /**
   * Reads "ARP -a" output as blocks: an interface line, then entries up to a blank line. In the
   * first entry containing the external MAC, the first token is the external IP; the interface
   * line gives the own IP. False if either MAC is null or nothing matches.
   */
  private boolean fillIPs(NetworkData data) {
    StringBuffer debOut = new StringBuffer();
    if (data.getInterfaceMAC() != null && data.getExternalMAC() != null) {
      if (debug) System.out.println(new DDate()+"WifiAccess_Windows: fillIPs");
      try {
        String cmd = "ARP -a";
        Scanner s = new Scanner(Runtime.getRuntime().exec(cmd).getInputStream()).useDelimiter("\r\n");
        nextBlock:
        while (true) {
          String macLine = "";
          String ifLine = null;
          // Leerzeilen bis zur Interface-Zeile überspringen
          while (s.hasNext() && (ifLine = s.next()).trim().equals("")) {
            if (debug) {
              debOut.append(ifLine);
              debOut.append("\r\n");
            }
          }
          if (!s.hasNext()) {
            if (debug) System.out.println(debOut);
            return false;
          }
          do {
            if (!s.hasNext() || (macLine = s.next()).trim().equals("")) {
              // Restarting at nextBlock runs the blank-skip loop again, so a blank line ends the
              // block.
              continue nextBlock; // Ende dieses Blocks, nächstes Interface prüfen
            }
            if (debug) {
              debOut.append(macLine);
              debOut.append("\r\n");
            }
          } while (macLine.indexOf(data.getExternalMAC()) <= -1);
          macLine = macLine.trim();
          macLine = macLine.substring(0, macLine.indexOf(' ')); // IP der zweiten MAC ausschneiden
          ifLine = ifLine.trim();
          ifLine = ifLine.substring(ifLine.indexOf(": ") + 2).trim();
          ifLine = ifLine.substring(0, ifLine.indexOf(' ')); // Eigene IP ausschneiden
          data.setIPs(ifLine, macLine);
          return true;
        }
      } catch (IOException ex) {
        Logger.getLogger(WifiAccess_Windows.class.getName()).log(Level.SEVERE, null, ex);
        ex.printStackTrace();
        return false;
      }
    }
    if (debug) System.out.println(debOut);
    return false;
  }
  
  @Override
  public boolean ping(String address, int maxCount) {
    // One echo per try, up to maxCount tries; success is a line containing the address followed by
    // ':', and reading stops at the first blank line. Exceptions are logged and count as a failed
    // try.
    String cmd = "ping -n 1 " + address;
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
    
  /**
   * No offline mode here; always reports online.
   */
  @Override
  public boolean isOffline() {
    return false;
  }
}
