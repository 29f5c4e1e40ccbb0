package ous.wifiaccess;

/**
 * Interface fuer den Zugriff auf die WLAN-Steuerungs-Methoden der verschiedenen Betriebssysteme.
 * Wird immer fuer ein bestimmtes WLAN-Netz verwendet, nach dessen genauem Namen gesucht wird (keine Wildcards !)
 *
 */
public interface WifiAccess
{
	/**
	 * Indexed by the AUTHENTICATION_* constants. The strings go verbatim into a Windows WLAN
	 * profile.
	 */
	final String[] AUTHENTICATION =
	{ "WPA", "WPA2PSK" };
	final int AUTHENTICATION_WPA = 0;
	final int AUTHENTICATION_WPA2PSK = 1;

	/**
	 * Indexed like AUTHENTICATION. Index 1 produces an empty encryption element.
	 */
	final String[] ENCRYPTION =
	{ "AES", "" };

	final int ENCRYPTION_AES = 0;

	final boolean debug = true;

	boolean isNetworkConfigured(String networkName);

	boolean configureNetwork(String networkName, int authentication, int encryption, String password);

	boolean removeNetwork(String networkName);

	/**
	 * Returns null when the network is not connected.
	 */
	NetworkData isNetworkConnected(String networkName, String networkPw);

	NetworkData connectNetwork(String networkName, String networkPw);

	boolean disconnectNetwork(NetworkData data);

	boolean ping(String address, int maxCount);

	boolean isOffline();
}
