/*
 * Holds what one connection check learns about a named network: the interface, both MAC addresses
 * and an offline flag. Once setIPs runs, it also holds both IP addresses. getDefaultIP derives the
 * address a camera network is expected to use, and isIPCorrect compares the found external address
 * against it.
 */
package ous.wifiaccess;

public class NetworkData
{
	private String networkName;
	private String interfaceName;
	private String interfaceMAC;
	private String externalMAC;

	private String ownIP = null;
	private String externalIP = null;
	
	private boolean offline; 
	
	public NetworkData(String networkName, String interfaceName, String interfaceMAC, String externalMAC,
                       boolean offline)
	{
		this.networkName = networkName;
		this.interfaceName = interfaceName;
		this.interfaceMAC = interfaceMAC;
		this.externalMAC = externalMAC;
		this.offline = offline;
	}
	
	public boolean isOffline() {return offline; }
	
	public String getNetworkName()
	{
		return networkName;
	}
	
	public String getInterfaceName()
	{
		return interfaceName;
	}
	
	public String getOwnIP()
	{
		return ownIP;
	}
	
	public String getExternalIP()
	{
		return externalIP;
	}
	
	public String getInterfaceMAC()
	{
		return interfaceMAC;
	}
	
	public String getExternalMAC()
	{
		return externalMAC;
	}
	
	public void setIPs(String ownIP, String extIP)
	{
		this.ownIP = ownIP;
		this.externalIP = extIP;
	}
	
	public boolean isIPCorrect()
	{
		// False while setIPs has not run, or when it set a null external address.
		return externalIP != null && externalIP.equals(getDefaultIP(networkName));
	}

	public static String getDefaultIP(String networkName)
	{
		// the setting pia.card.ip points the card's address elsewhere, e.g. at a stand-in on this machine
		if (System.getProperty("pia.card.ip") != null)
			return System.getProperty("pia.card.ip");
		if (networkName.matches("PIAR[0-9][0-9][0-9][0-9][0-9]")) // Calculate unique IP address for the different NetcamSD's
		{
			int nr = Integer.parseInt(networkName.substring(4));
			int x = 11 + (nr / 154) % 244;
			int y = 51 + (nr % 154); // => distincture the camera with the last number
			return "192.168." + x + '.' + y;
		}
		else
			return "192.168.11.254";
	}
}
