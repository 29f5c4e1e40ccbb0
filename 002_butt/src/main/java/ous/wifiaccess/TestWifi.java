package ous.wifiaccess;

public class TestWifi {
  public static void main(String[] args) {

    WifiAccess wa;
    boolean rc;
    
    // Only os.name values starting with "Windows 7" or "Windows 8" pass; any other system exits
    // with status 1.
    wa = new WifiAccess_Windows();
    String osName = System.getProperty("os.name");
    if ( ! (osName.startsWith("Windows 7") || osName.startsWith("Windows 8")) ) {
      System.out.println("Betriebssystem wird nicht unterstützt !");
      System.exit(1);
    }
    String[] names = {"WIFISD1", "OuSScha", "WIFI"};
    for ( String name:names ) {
      rc = wa.isNetworkConfigured(name);
      System.out.println(name+": "+(rc ? "":"not ")+"configured");
    }

    // null also means connected, but the external MAC or IP was missing or unreachable.
    NetworkData data = wa.isNetworkConnected("WIFISD1");
    if (data == null) {
      System.out.println("WIFISD1: not connected");
    } else {
      System.out.println("WIFISD1: connected to " + data.getInterfaceName());
      System.out.println("own MAC = " + data.getInterfaceMAC());
      System.out.println("external MAC = " + data.getExternalMAC());
      System.out.println("own IP = " + data.getOwnIP());
      System.out.println("external IP = " + data.getExternalIP());
    }
  }
}
