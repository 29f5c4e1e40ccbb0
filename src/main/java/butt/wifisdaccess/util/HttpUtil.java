package butt.wifisdaccess.util;

import butt.wifisdaccess.DownloadProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET requests to the card.
 */
public class HttpUtil {

    /**
     * @return the body of the answer
     * @throws IOException on a connection error or an answer other than 200
     */
    public static byte[] getHttpSimple(URL url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        download(url, out, null);
        return out.toByteArray();
    }

    /**
     * Streams the body of the answer into out. The listener (may be null) gets the expected
     * length (-1 if unknown) and the bytes read so far.
     */
    public static void download(URL url, OutputStream out, DownloadProgressListener listener) throws IOException {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        try {
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + con.getResponseCode());
            }
            int total = con.getContentLength();
            int read = 0;
            byte[] buffer = new byte[8192];
            InputStream in = con.getInputStream();
            for (int n; (n = in.read(buffer)) > -1;) {
                out.write(buffer, 0, n);
                read += n;
                if (listener != null) {
                    listener.progress(total, read);
                }
            }
            in.close();
            if (listener != null) {
                listener.finished(total, read);
            }
        } finally {
            con.disconnect();
        }
    }
}
