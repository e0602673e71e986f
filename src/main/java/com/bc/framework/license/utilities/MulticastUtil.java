package com.bc.framework.license.utilities;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Utility class for multicasting used for exchanging messages.
 */
public class MulticastUtil
{

	// MAC address prefixes treated as virtual machine adapters
	private static byte[][] invalidMacs = new byte[][] {
			new byte[] {0x00, 0x05, 0x69},
			new byte[] {0x00, 0x1C, 0x14},
			new byte[] {0x00, 0x0C, 0x29},
			new byte[] {0x00, 0x50, 0x56},
			new byte[] {0x08, 0x00, 0x27},
			new byte[] {10, 0x00, 0x27},
			new byte[] {0x00, 0x03, (byte) 0xFF},
			new byte[] {0x00, 0x15, 0x5D}
		};

	/**
	 * Send multicast/broadcast data to a group with a specific network interface card.
	 * 
	 * @param group the multicast IP (or broadcast).
	 * @param message the message, in byte[] to send.
	 * @param port the port number.
	 * @param ttl the time-to-live value.
	 * @param nic the network interface card.
	 * 
	 */
	public static void sendMulticast(InetAddress group, int port, byte[] message,
			Integer ttl, NetworkInterface nic) throws IOException
	{
		Iterator<InetAddress> nifAddresses =
				getAddresses(nic, IDRSFilter.FILTER_IPV4, IDRSFilter.FILTER_NOT_LINK_LOCAL);
		if (!nifAddresses.hasNext()) {
			System.out.printf("NOT IPV4 ADDRESS ON %s\n", nic.toString());
			return;
		}

		InetSocketAddress inetAddr = new InetSocketAddress(nifAddresses.next(), 0);

		DatagramSocket ds = null;
		try {
			if (group.isMulticastAddress()) { // Multicast
				MulticastSocket ms = new MulticastSocket(inetAddr);
				if (ttl != null) {
					ms.setTimeToLive(ttl.intValue());
				}
				ds = ms;
			} else { // broadcast
				ds = new DatagramSocket(inetAddr);
				ds.setBroadcast(true);
			}

			ds.send(new DatagramPacket(message, message.length, group, port));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

	/**
	 * Send multicast/broadcast data to a group through all Ethernet network interface card.
	 * 
	 * @param group the multicast IP (or broadcast).
	 * @param message the message, in byte[] to send.
	 * @param port the port number.
	 * @param ttl the time-to-live value.
	 * 
	 * @throws IOException fail to send multicast/broadcast data.
	 */
	public static void sendMulticast(InetAddress group, int port, byte[] message, Integer ttl)
			throws IOException
	{
		int count = 0;
		IOException last = null;
		Set<NetworkInterface> ethNICs = getNICs(NICFilter.UP, NICFilter.ETH_NIC);
		if (ethNICs.isEmpty()) {
			throw new IOException("NOT FOUND ETHERNET NIC");
		}
		for (NetworkInterface nic : ethNICs) {
			try {
				sendMulticast(group, port, message, ttl, nic);
				++count;
			} catch (IOException e) {
				last = e;
			}
		}
		if (count == 0) {
			throw new IOException("FAIL TO SEND multicast/broadcast Datagram to " + group + ":" + port
					+ " ON ALL NICS", last);
		}
	}

	/**
	 * Get NIC (network interface card) with filter.
	 * 
	 * @param filters the filter for searching NIC.
	 * 
	 * @return set of valid NIC just matching with filter.
	 * 
	 * @see NICFilter
	 */
	private static Set<NetworkInterface> getNICs(NICFilter ... filters)
	{
		if (filters == null) {
			filters = new NICFilter[] {NICFilter.ALL};
		}

		Set<NetworkInterface> filtered = new HashSet<NetworkInterface>();
		try {
			Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces();
			NetworkInterface nic = null;
			while(nics.hasMoreElements()) {
				nic = nics.nextElement();
				filtered.add(nic);
				for(NICFilter filter : filters)	{
					if(!filter.apply(nic)){
						filtered.remove(nic);
						break;
					}
				}
			}
			return filtered;
		} catch (SocketException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Get the inet address of a specific NIC with its attributes.
	 * 
	 * @param nic the network interface card.
	 * @param filters the filter for searching the IDRS.
	 * 
	 * @return the InetAddress.
	 * 
	 * @see IDRSFilter
	 */
	public static Iterator<InetAddress> getAddresses(NetworkInterface nic, IDRSFilter ... filters)
	{
		if (filters == null) {
			filters = new IDRSFilter[] {IDRSFilter.ALL};
		}
		List<InetAddress> filtered = new ArrayList<InetAddress>();
		Enumeration<InetAddress> nics = nic.getInetAddresses();
		while (nics.hasMoreElements()) {
			InetAddress addr = nics.nextElement();
			filtered.add(addr);
			for (IDRSFilter filter : filters) {
				if (!filter.apply(addr)) {
					filtered.remove(addr);
					break;
				}
			}
		}
		return filtered.iterator();
	}

	/**
	 * Check whether a MAC address belongs to a virtual machine adapter.
	 * 
	 * @param mac the MAC address.
	 * 
	 * @return TRUE if its prefix matches a known virtual machine prefix, otherwise FALSE.
	 */
	private static boolean isVMMac(byte[] mac)
	{
		if (mac == null) {
			return false;
		}
		for (byte[] invalid : invalidMacs) {
			if (invalid[0] == mac[0] && invalid[1] == mac[1] && invalid[2] == mac[2]) {
				return true;
			}
		}

		return false;
	}

	/**
	 * To check a specific inet address to be a broadcast address.
	 * 
	 * @param addr the InetAddress.
	 * 
	 * @return TRUE if the inet address got is the broadcast address, otherwise FALSE.
	 */
	public static boolean isBroadcast(InetAddress addr)
	{
		return addr.getHostAddress().equals("255.255.255.255");
	}

	/**
	 * NIC with different kind of filters.
	 * 
	 * @see #ALL #UP #VIRTUAL #LOOPBACK #PHYICAL_ONLY #ETH_NIC #NOVIRTUAL
	 */
	public enum NICFilter
	{
		ALL,
		UP,
		VIRTUAL,
		LOOPBACK,
		PHYICAL_ONLY,
		ETH_NIC,
		NOVIRTUAL;

		/**
		 * Apply the filter type to the NIC.
		 * 
		 * @param input the network interface card.
		 * 
		 * @return TRUE if it matched with adapted filter, otherwise FALSE.
		 */
		public boolean apply(NetworkInterface input)
		{
			if (input == null) {
				return false;
			}
			try {
				switch (this) {
					case UP:
						return input.isUp();
					case VIRTUAL:
						return input.isVirtual();
					case LOOPBACK:
						return input.isLoopback();
					case PHYICAL_ONLY: {
						byte[] hardwareAddress = input.getHardwareAddress();
						if (hardwareAddress == null || hardwareAddress.length <= 0 || input.isVirtual()
								|| MulticastUtil.isVMMac(hardwareAddress)) {
							return false;
						} else {
							return true;
						}
					}
					case ETH_NIC: {
						byte[] hardwareAddress = input.getHardwareAddress();
						if (hardwareAddress == null || hardwareAddress.length <= 0 || input.isVirtual()
								|| input.isLoopback() || !input.getInetAddresses().hasMoreElements()) {
							return false;
						} else {
							return true;
						}
					}
					case NOVIRTUAL: {
						byte[] hardwareAddress = input.getHardwareAddress();
						if (hardwareAddress == null || hardwareAddress.length <= 0 || input.isVirtual()) {
							return false;
						} else {
							return true;
						}
					}
					default:
						return true;
				}
			} catch (SocketException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public enum IDRSFilter
	{
		ALL,
		FILTER_IPV4,
		FILTER_NOT_LINK_LOCAL;

		public boolean apply(InetAddress addr)
		{
			if (addr == null) {
				return false;
			}
			switch (this) {
				case FILTER_IPV4:
					return addr instanceof Inet4Address;

				case FILTER_NOT_LINK_LOCAL:
					return addr.isLinkLocalAddress() ? false : true;

				default:
					return true;
			}
		}
	}

}
