/*
 * Speaks the protocol of a Wi-Fi SD card. connect opens a TCP control socket to the card's
 * external IP, and a thread reads pushed messages that name new image files, which are handed to
 * listeners. File listing, EXIF data, thumbnails and downloads use HTTP GET requests built from
 * URL templates stored as properties, filled in with MessageFormat and ISO-8859-1 URL-encoded
 * paths. connect must run first, because it sets the host that every request uses; the base class
 * calls it on the CONNECTING status.
 */
package ous.wifisdaccess;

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

import butt.wifisdaccess.model.Exif;
import butt.wifisdaccess.model.Size;
import butt.wifisdaccess.util.HttpUtil;

public class WiFiSdAccessTranscend extends WiFiSdAccessBase {

    public static final String PROP_CONTROL_PORT = "control.port";
    public static final String PROP_URL_FILE_INFO = "url.file.info";
    public static final String PROP_URL_FILE_EXIF = "url.file.exif";
    public static final String PROP_URL_FILE_DOWNLOAD = "url.file.download";
    public static final String PROP_URL_FILE_PREVIEW = "url.file.preview";
    public static final String PROP_URL_DIR_LIST = "url.dir.list";
    private Thread controlThread;
    private Socket controlSocket;
    private String connectionUrl;
    /**
     * Matches EXIF-style timestamps with colons between year, month and day, then the time.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    private static final Logger LOGGER = Logger.getLogger(WiFiSdAccessTranscend.class.getName());

    public WiFiSdAccessTranscend(String networkName, String networkPassword) {
        super(networkName, networkPassword);

        // Defaults that setProperty can replace before connecting; {0} and {1} are MessageFormat
        // slots for URL-encoded values.
        setProperty(PROP_CONTROL_PORT, "5566");
        setProperty(PROP_URL_FILE_EXIF, "/cgi-bin/tscmd?CMD=GET_EXIF&PIC={0}");
        setProperty(PROP_URL_FILE_INFO, "/cgi-bin/tscmd?CMD=GET_FILE_INFO&FILE={0}");
        setProperty(PROP_URL_FILE_DOWNLOAD, "/cgi-bin/wifi_download?fn={0}&fd={1}");
        setProperty(PROP_URL_FILE_PREVIEW, "/cgi-bin/thumbNail?fn={0}");
        setProperty(PROP_URL_DIR_LIST, "/cgi-bin/tslist?PATH={0}");
    }

    @Override
    public void connect() {
        // Without network data there is no host, so nothing starts and no listener is told.
        if (getNetworkData() != null) {
            connectionUrl = getNetworkData().getExternalIP();

            controlThread = new Thread(new Runnable() {

                public void run() {
                    LOGGER.log(Level.FINE, "Control thread started");
                    networkingThread();
                    LOGGER.log(Level.FINE, "Control thread ended");
                }
            });

            controlThread.start();
        }
    }

    protected void networkingThread() {
        int port = 5566;
        try {
            // A non-numeric port is reported through fireError and the thread ends without
            // connecting; a missing property gives null, which parseInt also rejects with
            // NumberFormatException.
            port = Integer.parseInt(getProperty(PROP_CONTROL_PORT));
        } catch (NumberFormatException ex) {
            fireError(new Exception("control.port is not an integer!", ex));
            return;
        }

        LOGGER.log(Level.FINE, "Connect to " + connectionUrl + ":" + port);
        try {
            this.controlSocket = new Socket(connectionUrl, port);
        } catch (UnknownHostException e) {
            fireError(new Exception("could not connect to card", e));
            return;
        } catch (IOException e) {
            fireError(new Exception("could not connect to card", e));
            return;
        }

        // This sets CONNECTED in the base class, which starts its availability checker.
        fireConnectionEstablished();



        // ISO-8859-1 maps each byte to one character, so string positions match buffer offsets.
        Charset charset = Charset.forName("ISO-8859-1");

        InputStream in;
        try {
            in = controlSocket.getInputStream();
        } catch (IOException e) {
            fireConnectionClosed();
            LOGGER.log(Level.SEVERE, "Could not read input stream from control thread", e);
            return;
        }
        byte[] buffer = new byte[1024];

        // isConnected stays true after the socket closes, so the loop ends through end of stream
        // or an exception. When close() closes the socket, a blocked read throws and lands in the
        // IOException handler.
        while (controlSocket.isConnected()) {
            try {
                int readcount = in.read(buffer);
                if (readcount < 0) {
                    // end of stream: the card closed the connection
                    break;
                }
                // A valid message is at least 5 bytes, starts with '>' and ends with a zero byte;
                // anything else is logged and skipped. Each read is taken as whole messages, so a
                // message split across two reads is skipped.
                if (readcount < 5) {
                    LOGGER.log(Level.INFO, "Got unknown message: " + new String(buffer, 0, readcount));
                    continue;
                }

                if (buffer[0] != '>') {
                    LOGGER.log(Level.INFO, "Got unknown message: " + new String(buffer, 0, readcount));
                    continue;
                }

                if (buffer[readcount - 1] != 0) {
                    LOGGER.log(Level.INFO, "Got unknown message: " + new String(buffer, 0, readcount));
                    continue;
                }

                // Drops the leading '>' and the trailing zero, e.g. ">/DCIM/A.JPG" plus a zero
                // byte, 13 bytes, gives the 11 characters "/DCIM/A.JPG".
                String bStr = new String(buffer, 1, readcount - 2, charset);
                int pos;
                // One message can carry several names, each later one introduced by '>'. The
                // character just before each '>' is cut off with it, so "/A.JPG", one separator,
                // '>' and "/B.JPG" yield "/A.JPG" and then "/B.JPG".
                while ((pos = bStr.indexOf('>')) > -1) {
                    fireNewImage(bStr.substring(0, pos - 1));
                    bStr = bStr.substring(pos + 1);
                }
                fireNewImage(bStr);
            } catch (IOException e) {
                fireConnectionClosed();
                LOGGER.log(Level.SEVERE, "Could not read input stream from control thread", e);
                return;
            } catch (Exception interrupt) {
                fireConnectionClosed();
                LOGGER.log(Level.SEVERE, "Control thread interrupted", interrupt);
                return;
            }
        }

        fireConnectionClosed();
    }

    @Override
    public void close() throws IOException {
        // Closing the socket ends the control thread's blocked read; the interrupt follows.
        controlSocket.close();
        controlThread.interrupt();
    }

    private String getBasurl() {
        return "http://" + this.connectionUrl;
    }

    private HashMap<String, String> parseList(String data) {
        HashMap<String, String> list = new HashMap<String, String>();
        // Lines end in "<br>" or "<br" followed by a newline. Each line with a colon splits at its
        // first colon into a trimmed key and value, so "Size : 4000x3000" gives key "Size" and
        // value "4000x3000". Lines without a colon are dropped, and a repeated key keeps its last
        // value.
        String[] items = data.split("(<br>?\n)");
        int colon;
        for (String line : items) {
            line = line.trim();
            colon = line.indexOf(':');
            if (colon >= 0) {
                list.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return list;
    }

    /**
     * Accepts a plain byte count or a number with a G/M/K unit letter. A comma counts as a decimal
     * point, e.g. "473,7M" becomes 473.7 × 1024 × 1024 = 496710451.2 and rounds to 496710451.
     */
    public static long parseFilesize(String in) {
        in = in.trim();

        // accept a comma as decimal separator
        in = in.replaceAll(",", ".");

        // A plain number such as "2048" returns directly; anything else goes on to the unit form.
        try {
            return Long.parseLong(in);
        } catch (NumberFormatException e) {
            // check for size strings like "473.7M"
            Matcher m = Pattern.compile("([\\d.,]+)\\s*(\\w)").matcher(in);
            m.find();
            int scale = 1;
            // The cases fall through: G multiplies by 1024 three times, M twice and K once, so
            // "12K" gives 12288. Only upper-case letters are accepted, and other letters throw
            // IllegalArgumentException. 1024 cubed still fits in an int.
            switch (m.group(2).charAt(0)) {
                case 'G':
                    scale *= 1024;
                case 'M':
                    scale *= 1024;
                case 'K':
                    scale *= 1024;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            return Math.round(Double.parseDouble(m.group(1)) * scale);
        }
    }

    @Override
    public byte[] downloadPreview(String path) {
        try {
            // URLEncoder turns '/' into %2F and spaces into '+', so the whole path fits in one
            // query parameter. Errors are logged and null is returned.
            String encodedPath = URLEncoder.encode(path, "ISO-8859-1");
            URL url = new URL(this.getBasurl() + MessageFormat.format(getProperty(PROP_URL_FILE_PREVIEW), encodedPath));
            return HttpUtil.getHttpSimple(url);
        } catch (MalformedURLException e) {
            LOGGER.log(Level.WARNING, "Could not download preview: " + path, e);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Could not download preview: " + path, e);
        }
        return null;
    }

    @Override
    public void downloadFile(final String path, final OutputStream out,
            final ProgressListener listener) throws Exception {
        try {
            // The name after the last slash fills fn and the part before it fills fd, e.g.
            // "/DCIM/100/A.JPG" gives fn=A.JPG and fd=%2FDCIM%2F100. The no-slash exception is not
            // among the caught types, so it reaches the caller as thrown.
            int pos = path.lastIndexOf('/');
            if (pos < 0) {
                throw new Exception("path contains no slash!: " + path);
            }
            String encodedName = URLEncoder.encode(path.substring(pos + 1), "ISO-8859-1");
            String encodedPath = URLEncoder.encode(path.substring(0, pos), "ISO-8859-1");
            URL url = new URL(this.getBasurl() + MessageFormat.format(getProperty(PROP_URL_FILE_DOWNLOAD), encodedName, encodedPath));
            HttpUtil.download(url, out, listener);
        } catch (MalformedURLException e) {
            throw new Exception("Error Downloading file", e);
        } catch (IOException e) {
            throw new Exception("Error Downloading file", e);
        }
    }

    public Vector getFileList(String dirPath, String lastTransferredFile) throws Exception {
        try {
            Vector result = new Vector();
            String encodedPath = URLEncoder.encode(dirPath, "ISO-8859-1");
            URL url = new URL(this.getBasurl() + MessageFormat.format(getProperty(PROP_URL_DIR_LIST), encodedPath));
            byte[] data = HttpUtil.getHttpSimple(url);

            // The reply is read as '&'-separated pairs; each pair starting with FileName
            // contributes the text after its first '='.
            String[] resp = new String(data).split("&");
            for (int i = 0; i < resp.length; i++) {
                if (resp[i].startsWith("FileName")) {
                    String s = resp[i].substring(resp[i].indexOf('=') + 1);
                    // Keeps only names that sort after lastTransferredFile by String.compareTo.
                    // With IMG_0005.JPG as the last one, IMG_0006.JPG is listed and IMG_0004.JPG
                    // is not.
                    if (lastTransferredFile.compareTo(s) < 0) {
                        result.add(s);
                    }
                }
            }
            return result;
        } catch (Exception ex) {
            // Any failure, including a null lastTransferredFile, is rethrown with this message and
            // without the cause.
            throw new Exception("Error when listing camera directory");
        }
    }

    @Override
    public Exif getExifFor(String path) {
        try {
            String encodedPath = URLEncoder.encode(path, "ISO-8859-1");
            URL url = new URL(this.getBasurl() + MessageFormat.format(getProperty(PROP_URL_FILE_EXIF), encodedPath));
            byte[] data = HttpUtil.getHttpSimple(url);
            HashMap list = parseList(new String(data));

            // The reply must carry a Success key; a Fail key's value is logged as the reason, and
            // no Exif is built.
            if (list.containsKey("Fail")) {
                LOGGER.log(Level.WARNING, "Get exif for \"" + path + "\" failed with reason: " + list.get("Fail"));
                return null;
            } else if (!list.containsKey("Success")) {
                LOGGER.log(Level.WARNING, "Get exif for \"" + path + "\" failed");
                return null;
            }

            Exif exif = new Exif();
            String value = null;
            // Each field is optional and set only when present, and keys are case-sensitive,
            // including the lower-case "file". An unparsable Filesize throws from parseFilesize
            // and is not caught in this method.
            if ((value = (String) list.get("Filesize")) != null) {
                exif.setFileSize(parseFilesize(value));
            }
            if ((value = (String) list.get("Date")) != null) {
                try {
                    Date date = dateFormat.parse(value);
                    exif.setDate(date);
                } catch (ParseException e) {
                    LOGGER.log(Level.WARNING, "Invalid Date value: " + value);
                }
            }
            if ((value = (String) list.get("file")) != null) {
                exif.setPath(value);
            }

            if ((value = (String) list.get("Size")) != null) {
                try {
                    // Size is width x height, e.g. "4000x3000" gives 4000 and 3000; a missing part
                    // or a non-number is logged and the size left unset.
                    String[] tmp = value.split("x");
                    exif.setSize(new Size(
                            Integer.parseInt(tmp[0].trim()),
                            Integer.parseInt(tmp[1].trim())));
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

    public void deleteFile(String path) throws Exception {
        // Deleting is not offered; every call throws.
        throw new Exception("not implemented");
    }
}
