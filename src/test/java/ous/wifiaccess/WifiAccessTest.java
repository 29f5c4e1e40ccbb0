/*
 * Covers two parts of the Wi-Fi card access: the default address NetworkData picks for a network
 * name, and a full Windows cycle in WifiAccess_Windows that removes, configures, connects and
 * disconnects a network. Both tests set the pia.card.ip system property and clear it in a finally
 * block, so later tests see the name-based default again. The Windows test also points user.home
 * at a temporary directory and restores it afterwards.
 */
package ous.wifiaccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WifiAccessTest {

	@Test
	void defaultIpFollowsCardNumberUnlessSet() {
		// No property is set yet, so these three names yield their built-in default addresses.
		assertEquals("192.168.12.97", NetworkData.getDefaultIP("PIAR00200"));
		assertEquals("192.168.11.51", NetworkData.getDefaultIP("PIAR00000"));
		assertEquals("192.168.11.254", NetworkData.getDefaultIP("WIFISD1"));
		// Once pia.card.ip is set it overrides the name-based default; the finally block removes
		// it again.
		System.setProperty("pia.card.ip", "127.0.0.1");
		try {
			assertEquals("127.0.0.1", NetworkData.getDefaultIP("PIAR00200"));
		} finally {
			System.clearProperty("pia.card.ip");
		}
	}

	/** netsh, ARP und ping sind die Stand-ins aus stubs/windows (surefire setzt PATH) */
	@Test
	void windowsFindsTheConnectedAdapterBehindAnother(@TempDir Path dir) throws Exception {
		WifiAccess_Windows wa = new WifiAccess_Windows();
		System.setProperty("pia.card.ip", "127.0.0.1");
		String home = System.getProperty("user.home");
		// user.home is redirected so the assertion below can check that no WIFISD1.xml is left
		// behind in it.
		System.setProperty("user.home", dir.toString());
		try {
			// Removing the network first keeps the run independent of a profile from an earlier
			// run, and isNetworkConnected must then return null.
			wa.removeNetwork("WIFISD1");
			assertNull(wa.isNetworkConnected("WIFISD1", ""));
			assertTrue(wa.configureNetwork("WIFISD1", WifiAccess.AUTHENTICATION_WPA2PSK, WifiAccess.ENCRYPTION_AES, "geheim"));
			// netsh hat das Profil, die Datei mit dem Klartext-Passwort ist wieder weg
			Path netsh = Path.of(System.getenv().getOrDefault("NETSH_STANDIN_DIR", System.getenv("HOME") + "/.netsh-standin"));
			assertTrue(Files.readString(netsh.resolve("profiles/WIFISD1.xml")).contains("<keyMaterial>geheim</keyMaterial>"));
			assertFalse(Files.exists(dir.resolve("WIFISD1.xml")));
			NetworkData data = wa.connectNetwork("WIFISD1", "");
			assertEquals("02-00-00-00-00-02", data.getExternalMAC());
			// The IP equals the pia.card.ip override, which is why isIPCorrect holds.
			assertEquals("127.0.0.1", data.getExternalIP());
			assertTrue(data.isIPCorrect());
			assertTrue(wa.disconnectNetwork(data));
			assertNull(wa.isNetworkConnected("WIFISD1", ""));
		} finally {
			System.setProperty("user.home", home);
			System.clearProperty("pia.card.ip");
		}
	}
}
