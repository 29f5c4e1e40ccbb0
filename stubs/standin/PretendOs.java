/*
 * Launcher for a run under another os.name (e.g. -Dos.name="Windows 7" for ous.wifiaccess.TestWifi
 * with the Windows stand-ins in stubs/windows). The JDK picks its way of starting processes from
 * os.name and refuses a foreign one, so that is set up under the real name first ("Linux").
 * Start: java -Dos.name="Windows 7" -cp target/classes standin.PretendOs <main class> [args]
 */
package standin;

import java.util.Arrays;

public class PretendOs {

	public static void main(String[] args) throws Exception {
		String pretended = System.getProperty("os.name");
		System.setProperty("os.name", "Linux");
		Class.forName("java.lang.ProcessImpl");
		System.setProperty("os.name", pretended);
		Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
	}
}
