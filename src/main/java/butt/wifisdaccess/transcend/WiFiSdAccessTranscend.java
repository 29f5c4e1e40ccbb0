package butt.wifisdaccess.transcend;

import butt.wifisdaccess.DownloadProgressListener;
import butt.wifisdaccess.InvalidConfigurationException;
import butt.wifisdaccess.WiFiSdException;
import butt.wifisdaccess.base.WiFiSdAccessBase;
import butt.wifisdaccess.model.Exif;
import butt.wifisdaccess.model.Size;
import butt.wifisdaccess.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ous.wifiaccess.DDate;

/**
 * Access to Transcend WiFi SD cards. Files are accessed using HTTP get
 * requests with specially formatted paths; new images are announced
 * on a control socket.
 */
public class WiFiSdAccessTranscend extends WiFiSdAccessBase{
    
    /**
     * Property keys; each URL value is a MessageFormat template whose {0} and {1} receive encoded
     * path parts. Every request reads its template anew, so setProperty changes apply to later
     * calls.
     */
    public static final String PROP_CONTROL_PORT="control.port";
    public static final String PROP_URL_FILE_INFO="url.file.info";
    public static final String PROP_URL_FILE_EXIF="url.file.exif";
    public static final String PROP_URL_FILE_DOWNLOAD="url.file.download";
    public static final String PROP_URL_FILE_PREVIEW="url.file.preview";
    public static final String PROP_URL_DIR_LIST="url.dir.list";
    
    /**
     * Set by connect and networkingThread; close() uses both.
     */
    private Thread controlThread;
    private Socket controlSocket;
    private String connectionUrl;
    /**
     * Same colon-separated layout as Exif uses; static, so all instances share it for parsing the
     * Date field.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    private static final Logger LOGGER = Logger.getLogger(WiFiSdAccessTranscend.class.getName());
    
    public WiFiSdAccessTranscend(String networkName, String networkPassword) {
        // The base constructor has already chosen the wifi helper before the defaults below are
        // stored.
        super(networkName, networkPassword);

        /**
         * default values for the properties
         */
        setProperty(PROP_CONTROL_PORT, "5566");
        setProperty(PROP_URL_FILE_EXIF, "/cgi-bin/tscmd?CMD=GET_EXIF&PIC={0}"); //input: path
        setProperty(PROP_URL_FILE_INFO, "/cgi-bin/tscmd?CMD=GET_FILE_INFO&FILE={0}");
        // downloadFile passes the file name as {0} and its directory as {1}.
        setProperty(PROP_URL_FILE_DOWNLOAD, "/cgi-bin/wifi_download?fn={0}&fd={1}"); //inputs: name, path
        setProperty(PROP_URL_FILE_PREVIEW, "/cgi-bin/thumbNail?fn={0}");
        setProperty(PROP_URL_DIR_LIST, "/cgi-bin/tslist?PATH={0}");
    }    
        
    @Override
    public void connect() {
        // Does nothing without network data. Otherwise it returns right after starting the thread,
        // so the outcome arrives only through listener events.
        if (getNetworkData() != null) {
            connectionUrl=getNetworkData().getExternalIP();

            controlThread = new Thread(new Runnable(){
                @Override
                public void run() {
                    LOGGER.log(Level.FINE, "Control thread started");
                    networkingThread();
                    LOGGER.log(Level.FINE, "Control thread ended");
                }
            });
            controlThread.start();
        }
    }

    protected void networkingThread(){
        System.out.println(new DDate() + "WiFiAccessTranscend: networkingThread started");
        // The fallback is always replaced or abandoned. A missing property also fails, because
        // Integer.parseInt(null) throws NumberFormatException, and the thread then ends after
        // reporting InvalidConfigurationException.
        int port = 5566;
        try {
            port = Integer.parseInt(getProperty(PROP_CONTROL_PORT));
        } catch (NumberFormatException ex) {
            fireError(new InvalidConfigurationException("control.port is not an integer!" , ex));
            return;
        }
        LOGGER.log(Level.FINE, "Connect to " + connectionUrl + ":" + port);
        try {
            controlSocket = new Socket(connectionUrl, port);
        } catch (UnknownHostException ex) {
            // Connect failures go to errorOccured only; no connectionClosed event is sent and the
            // status is unchanged.
            fireError(new WiFiSdException("could not connect to card", ex));
            return;
        } catch (IOException ex) {
            fireError(new WiFiSdException("could not connect to card", ex));
            return;
        }
        // This sets the status to CONNECTED, which starts the base class's network checker.
        fireConnectionEstablished();
        
        // ISO-8859-1 maps each byte to one char, so string offsets match buffer offsets.
        Charset charset = Charset.forName("ISO-8859-1");
        InputStream in;
        try {
            in = controlSocket.getInputStream();
        } catch (IOException ex) {
            System.out.println(new DDate() +"WiFiAccessTranscend: IOException when connecting to controlSocket");
            fireConnectionClosed();
            LOGGER.log(Level.SEVERE, "Could not read input stream from control thread",ex );
            return;
        }
        // Each read is handled as one whole message of at most 1024 bytes.
        byte[] buffer = new byte[1024];
        while(controlSocket.isConnected()){
            try{

                int readcount = in.read(buffer);
                if(readcount<0){
                    // end of stream: the card closed the connection
                    break;
                }
                // A message shorter than 5 bytes, not starting with '>', or not ending in a zero
                // byte is logged and skipped.
                if(readcount<5){
                    LOGGER.log(Level.INFO, "Got unknown message: " + new String(buffer, 0, readcount));
                    continue;
                }
                if(buffer[0]!='>'){
                    LOGGER.log(Level.INFO, "Got unknown message: " + new String(buffer, 0, readcount));
                    continue;
                }
                if(buffer[readcount-1]!=0){
                    LOGGER.log(Level.INFO, "Got unknown message: " + new String(buffer, 0, readcount));
                    continue;
                }
                // Drops the leading '>' and the trailing zero byte: the 7 bytes '>', 'A', '.',
                // 'J', 'P', 'G', 0 give offset 1 and length 5, so "A.JPG".
                String bStr = new String(buffer, 1, readcount-2, charset);
                int pos;
                // several file names in one message are separated by '>'
                while((pos=bStr.indexOf('>'))>-1){
                    // Each name before a '>' also loses the character just before that '>'; the
                    // text after the last '>' is reported whole below.
                    fireNewImage(bStr.substring(0,pos-1));
                    bStr = bStr.substring(pos+1);
                }
                fireNewImage(bStr);
            }catch(IOException ex){
                System.out.println(new DDate() +"WiFiAccessTranscend: IOException when reading from controlSocket");
                fireConnectionClosed();
                LOGGER.log(Level.SEVERE, "Could not read input stream from control thread",ex );
                return;
            }catch(Exception interrupt){
                System.out.println(new DDate() +"WiFiAccessTranscend: Interruption of read operation from controlSocket");
                fireConnectionClosed();
                LOGGER.log(Level.SEVERE, "Control thread interrupted",interrupt );
                return;
            }
        }
        System.out.println(new DDate() +"WiFiAccessTranscend: ControlSocket no longer connected");
        // Reached when the card ends the stream; listeners get connectionClosed.
        fireConnectionClosed();
    }


    @Override
    public void close() throws IOException {
        // Closing the socket makes a blocked read on the control thread throw, so that thread
        // reports connectionClosed and ends; the interrupt follows.
        controlSocket.close();
        controlThread.interrupt();
    }

    private String getBaseUrl() {
        return "http://" + connectionUrl;
    }

    /**
     * Lines are split on "<br>\n" or "<br\n". Each line is then split at its first colon, so "ISO:
     * 200" gives key "ISO" and value "200", and later colons stay in the value. Lines without a
     * colon are dropped, and a repeated key keeps its last value.
     */
    private HashMap<String, String> parseList(String data) {
        HashMap<String, String> list = new HashMap<String, String>();
        for (String line : data.split("(<br>?\n)")) {
            line = line.trim();
            int colon = line.indexOf(':');
            if (colon >= 0) {
                list.put(
                        line.substring(0, colon).trim(),
                        line.substring(colon + 1).trim()
                        );
            }
        }
        return list;
    }

    /**
     * Commas become dots, so "1,5 M" is read as 1.5 M. A plain integer is returned unchanged.
     * Examples: "1.5 M" gives 1572864, "2 G" gives 2147483648, "300 K" gives 307200.
     */
    public static long parseFilesize(String in){
        in = in.trim();
        in = in.replaceAll(",", ".");
        try{
            return Long.parseLong(in);
        }catch(NumberFormatException e){
        }
        // Matches a number, optional space and a one-character unit. If nothing matches, m.group
        // throws IllegalStateException. The unit is case-sensitive, so "300 k" reaches the default
        // branch.
        Matcher m = Pattern.compile("([\\d.,]+)\\s*(\\w)").matcher(in);
        m.find();
        int scale = 1;
        // G falls through to M and K, multiplying by 1024 three times, M twice and K once. Any
        // other letter throws.
        switch(m.group(2).charAt(0)){
            case 'G':scale*=1024;
            case 'M':scale*=1024;
            case 'K':scale*=1024;
                break;
            default: throw new IllegalArgumentException();
        }
        // Rounded to the nearest byte: "0.3 K" is 307.2 and gives 307.
        return Math.round(Double.parseDouble(m.group(1))*scale);
    }

    @Override
    public byte[] downloadPreview(String path) {
        // Failures are logged and null is returned instead of throwing.
        URL url;
        try {
            // The whole path is encoded, slashes too: "/DCIM/A.JPG" becomes "%2FDCIM%2FA.JPG".
            String encodedPath = URLEncoder.encode(path, "ISO-8859-1");
            url = new URL(getBaseUrl() + MessageFormat.format(getProperty(PROP_URL_FILE_PREVIEW), encodedPath));
            return HttpUtil.getHttpSimple(url);
        } catch (MalformedURLException ex) {
            LOGGER.log(Level.WARNING, "Could not download preview: " + path, ex);
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "Could not download preview: " + path, ex);
        }
        return null;
    }


    @Override
    public void downloadFile(String path, OutputStream out, DownloadProgressListener listener) throws WiFiSdException {
        URL url;
        try {
            // Split at the last slash: "/DCIM/100/A.JPG" gives name "A.JPG" and directory
            // "/DCIM/100", while "/A.JPG" gives an empty directory. The exception thrown here is
            // not an IOException, so it passes the catches unchanged.
            int pos = path.lastIndexOf('/');
            if (pos < 0) {
                throw new WiFiSdException("path contains no slash!: " + path);
            }
            String encodedName = URLEncoder.encode(path.substring(pos+1), "ISO-8859-1");
            String encodedPath = URLEncoder.encode(path.substring(0, pos), "ISO-8859-1");
            url = new URL(getBaseUrl() + MessageFormat.format(getProperty(PROP_URL_FILE_DOWNLOAD), encodedName, encodedPath));
            HttpUtil.download(url, out, listener);
        } catch (MalformedURLException ex) {
            // URL and I/O failures become WiFiSdException with the cause kept.
            throw new WiFiSdException("Error Downloading file", ex);
        } catch (IOException ex) {
            throw new WiFiSdException("Error Downloading file", ex);
        }
    }

    @Override
    public Vector getFileList(String dirPath, String lastTransferredFile) throws WiFiSdException {
        try {
            // Any failure, a null lastTransferredFile included, becomes a WiFiSdException without
            // the cause.
            Vector result = new Vector();
            String encodedPath = URLEncoder.encode(dirPath, "ISO-8859-1");
            URL url = new URL(getBaseUrl() + MessageFormat.format(getProperty(PROP_URL_DIR_LIST), encodedPath));
            byte[] data = HttpUtil.getHttpSimple(url);
            // The response is decoded with the platform default charset, then split into
            // '&'-separated entries.
            String[] resp = new String(data).split("&");
            for (int i = 0; i < resp.length; i++) {
                // Any entry starting with "FileName" counts; its value is the text after the first
                // '='.
                if (resp[i].startsWith("FileName")) {
                    String s = resp[i].substring(resp[i].indexOf('=') + 1);
                    // String.compareTo is case-sensitive, and an equal name is excluded, so only
                    // names sorting strictly after the reference are returned.
                    if (lastTransferredFile.compareTo(s) < 0) {
                        result.add(s);
                    }
                }
            }
            return result;
        } catch (Exception ex) {
            throw new WiFiSdException("Error when listing camera directory");
        }
    }

    @Override
    public Exif getExifFor(String path) {
        // Returns null on a "Fail" key, a missing "Success" key, or an encoding, URL or I/O error.
        // A field that fails to parse is logged and left at its default of 0 or null.
        try {
            String encodedPath = URLEncoder.encode(path, "ISO-8859-1");
            URL url = new URL(getBaseUrl() + MessageFormat.format(getProperty(PROP_URL_FILE_EXIF), encodedPath));
            byte[] data = HttpUtil.getHttpSimple(url);
            HashMap<String, String> list = parseList(new String(data));
            // "Fail" is tested first, so a response holding both keys still yields null.
            if (list.containsKey("Fail")){
                LOGGER.log(Level.WARNING, "Get exif for \"" + path + "\" failed with reason: " + list.get("Fail"));
                return null;
            }
            if (!list.containsKey("Success")){
                LOGGER.log(Level.WARNING, "Get exif for \"" + path + "\" failed");
                return null;
            }
            Exif exif = new Exif();
            String value = list.get("F");
            if (value != null) {
                try {
                    if (value.contains("/")) {
                        String[] tmp = value.split("/");
                        // The cast comes before the division, so "28/10" gives 2.8 rather than 2;
                        // a plain "4" gives 4.0.
                        exif.setAperture((double) Integer.parseInt(tmp[0].trim()) / Integer.parseInt(tmp[1].trim()));
                    } else {
                        exif.setAperture(Integer.parseInt(value.trim()));
                    }
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, "Could not parse Aperture: " + value);
                }
            }
            value = list.get("Filesize");
            if (value != null) {
                // parseFilesize failures are not caught here and leave getExifFor as unchecked
                // exceptions.
                exif.setFileSize(parseFilesize(value));
            }
            value = list.get("Date");
            if (value != null) {
                try {
                    // Uses the shared static format described at its field.
                    Date date = dateFormat.parse(value);
                    exif.setDate(date);
                } catch (ParseException e) {
                    LOGGER.log(Level.WARNING, "Invalid Date value: " + value);
                }
            }
            value = list.get("file");
            if (value != null) {
                exif.setPath(value);
            }
            value = list.get("ISO");
            if (value != null) {
                try {
                    exif.setIso(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    LOGGER.log(Level.WARNING, "Invalid ISO value: " + value);
                }
            }
            value = list.get("EV");
            if (value != null) {
                exif.setEv(value);
            }
            value = list.get("Size");
            if (value != null) {
                try {
                    // Only a lowercase 'x' separates the parts: "4000x3000" gives new Size(4000,
                    // 3000).
                    String[] tmp = value.split("x");
                    exif.setSize(new Size(Integer.parseInt(tmp[0].trim()), Integer.parseInt(tmp[1].trim())));
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, "Could not parse dimension: " + value);
                }
            }
            return exif;
        } catch (UnsupportedEncodingException e) {
            LOGGER.log(Level.SEVERE, "Invalid encoding", e);
        } catch (MalformedURLException e) {
            LOGGER.log(Level.SEVERE, "Invalid URL", e);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Connection error", e);
        }
        return null;
    }

    @Override
    public void deleteFile(String path) throws WiFiSdException {
        // Always throws; no request is sent to the card.
        throw new WiFiSdException("not implemented");
    }
}
