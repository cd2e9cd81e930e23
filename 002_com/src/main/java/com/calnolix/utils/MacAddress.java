package com.calnolix.utils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The hardware (MAC) address of this machine, which LoginAuthorizer stores with a client's
 * authorisation and compares at the next login.
 */
public final class MacAddress {

	private MacAddress() {

	}

	/**
	 * @return the address of the first network interface that is up, is not the loopback and has
	 *         one, as hex pairs joined by '-' (for example 00-1A-2B-3C-4D-5E); null when there is
	 *         none
	 */
	public static String getMacAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				NetworkInterface ni = interfaces.nextElement();
				byte[] mac = ni.getHardwareAddress();
				if (ni.isUp() && !ni.isLoopback() && mac != null && mac.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < mac.length; i++) {
						if (i > 0) {
							sb.append('-');
						}
						sb.append(String.format("%02X", mac[i]));
					}
					return sb.toString();
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}
}
