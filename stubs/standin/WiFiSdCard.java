/*
 * Stand-in for the WiFi SD card (a device), for runs and tests on this machine. It serves the
 * files of a local folder as the card's memory:
 *   HTTP (port 80, property card.http.port): /cgi-bin/tslist?PATH=  (FileName<i>=<name>&... of a folder),
 *   /cgi-bin/tscmd?CMD=GET_EXIF&PIC=  ("Key: Value<br>" lines: Success, file, Filesize, Size, Date),
 *   /cgi-bin/thumbNail?fn=  (a small JPEG), /cgi-bin/wifi_download?fn=&fd=  (the file's bytes);
 *   a TCP connect to port 80 is also what WifiAccess.ping tries.
 * Control socket (property control.port, 5566): for every new file that is put into the folder
 * (once its size no longer changes), each connected client gets '>' + card path + a zero byte.
 * Start: java -cp target/classes standin.WiFiSdCard <folder>   (binds 127.0.0.1, property card.bind)
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WiFiSdCard {

	private final File root;
	private final HttpServer http;
	private final ServerSocket control;
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private final Map<File, Long> known = new HashMap<File, Long>();
	private volatile boolean running = true;

	public WiFiSdCard(File root, String bind, int httpPort, int controlPort) throws IOException {
		this.root = root.getCanonicalFile();
		InetAddress address = InetAddress.getByName(bind);
		http = HttpServer.create(new InetSocketAddress(address, httpPort), 10);
		http.createContext("/cgi-bin/", this::handle);
		control = new ServerSocket(controlPort, 10, address);
		for (File f : files(this.root, new ArrayList<File>())) {
			known.put(f, -1L); // was there before: not new
		}
		http.start();
		Thread accept = new Thread(() -> {
			while (running) {
				try {
					clients.add(control.accept());
				} catch (IOException e) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		Thread watch = new Thread(() -> {
			while (running) {
				try {
					Thread.sleep(200);
					announceNewFiles();
				} catch (Exception e) {
					return;
				}
			}
		});
		watch.setDaemon(true);
		watch.start();
	}

	public void stop() throws IOException {
		running = false;
		http.stop(0);
		control.close();
		for (Socket s : clients) {
			s.close();
		}
	}

	private static List<File> files(File dir, List<File> result) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File c : children) {
				if (c.isDirectory()) {
					files(c, result);
				} else {
					result.add(c);
				}
			}
		}
		return result;
	}

	/** path on the card: '/' and the path below the folder */
	private String cardPath(File f) {
		return f.getAbsolutePath().substring(root.getPath().length()).replace(File.separatorChar, '/');
	}

	private File local(String cardPath) throws IOException {
		File f = new File(root, cardPath).getCanonicalFile();
		if (!f.getPath().startsWith(root.getPath())) {
			throw new IOException("outside the card: " + cardPath);
		}
		return f;
	}

	private synchronized void announceNewFiles() throws IOException {
		for (File f : files(root, new ArrayList<File>())) {
			Long size = known.get(f);
			if (size == null || (size >= 0 && size != f.length())) {
				known.put(f, f.length()); // new or still growing: look again next time
			} else if (size >= 0) {
				known.put(f, -1L);
				byte[] msg = (">" + cardPath(f) + "\0").getBytes("ISO-8859-1");
				for (Socket s : clients) {
					try {
						OutputStream out = s.getOutputStream();
						out.write(msg);
						out.flush();
					} catch (IOException e) {
						clients.remove(s);
					}
				}
			}
		}
	}

	private static Map<String, String> query(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "ISO-8859-1"));
				}
			}
		}
		return q;
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] body;
		int status = 200;
		try {
			Map<String, String> q = query(ex);
			String path = ex.getRequestURI().getPath();
			if (path.equals("/cgi-bin/tslist")) {
				StringBuilder sb = new StringBuilder();
				File[] children = local(q.get("PATH")).listFiles();
				if (children == null) {
					throw new IOException("no folder");
				}
				java.util.Arrays.sort(children);
				for (int i = 0; i < children.length; i++) {
					sb.append("FileName").append(i).append('=').append(children[i].getName())
							.append("&FileType").append(i).append('=').append(children[i].isDirectory() ? "Directory" : "File").append('&');
				}
				body = sb.toString().getBytes("ISO-8859-1");
			} else if (path.equals("/cgi-bin/tscmd") && "GET_EXIF".equals(q.get("CMD"))) {
				File f = local(q.get("PIC"));
				BufferedImage img = f.isFile() ? ImageIO.read(f) : null;
				if (img == null) {
					body = ("Fail: no image " + q.get("PIC") + "<br>\n").getBytes("ISO-8859-1");
				} else {
					body = ("Success: 1<br>\nfile: " + q.get("PIC") + "<br>\nFilesize: " + f.length() + "<br>\nSize: "
							+ img.getWidth() + "x" + img.getHeight() + "<br>\nDate: "
							+ new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date(f.lastModified())) + "<br>\n")
							.getBytes("ISO-8859-1");
				}
			} else if (path.equals("/cgi-bin/thumbNail")) {
				BufferedImage img = ImageIO.read(local(q.get("fn")));
				int w = 160, h = Math.max(1, img.getHeight() * 160 / img.getWidth());
				BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				thumb.createGraphics().drawImage(img, 0, 0, w, h, null);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(thumb, "jpg", out);
				body = out.toByteArray();
			} else if (path.equals("/cgi-bin/wifi_download")) {
				body = Files.readAllBytes(new File(local(q.get("fd")), q.get("fn")).toPath());
			} else {
				status = 404;
				body = "unknown".getBytes("ISO-8859-1");
			}
		} catch (Exception e) {
			status = 404;
			body = String.valueOf(e.getMessage()).getBytes("ISO-8859-1");
		}
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : ".");
		new WiFiSdCard(folder, System.getProperty("card.bind", "127.0.0.1"),
				Integer.getInteger("card.http.port", 80), Integer.getInteger("control.port", 5566));
		System.out.println("WiFi SD card stand-in on " + folder.getAbsolutePath());
	}
}
