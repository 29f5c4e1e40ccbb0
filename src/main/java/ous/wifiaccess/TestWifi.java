/*
 * Console check for the Windows implementation. It exits with status 1 unless the OS name starts
 * with Windows 7 or 8. It then prints whether three profile names are configured and, for WIFISD1,
 * the connection details.
 */
package ous.wifiaccess;

public class TestWifi
{
	public static void main(String[] args)
	{

		WifiAccess wa = new WifiAccess_Windows();
		String osName = System.getProperty("os.name");
		if (!(osName.startsWith("Windows 7") || osName.startsWith("Windows 8")))
		{
			System.out.println("Betriebssystem wird nicht unterstützt !");
			System.exit(1);
		}

		boolean rc;
		NetworkData data;
		String[] names = { "WIFISD1", "OuSScha", "WIFI" };
		for (String name : names)
		{
			rc = wa.isNetworkConfigured(name);
			System.out.println(name + ": " + (rc ? "" : "not ") + "configured");
		}
		// An empty password is passed; null means no matching connected interface or no camera
		// reply.
		data = wa.isNetworkConnected("WIFISD1", "");
		if (data == null)
			System.out.println("WIFISD1: not connected");
		else
		{
			System.out.println("WIFISD1: connected to " + data.getInterfaceName());
			System.out.println("own MAC = " + data.getInterfaceMAC());
			System.out.println("external MAC = " + data.getExternalMAC());
			System.out.println("own IP = " + data.getOwnIP());
			System.out.println("external IP = " + data.getExternalIP());
		}
	}

}
