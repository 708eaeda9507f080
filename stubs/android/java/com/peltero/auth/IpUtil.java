// Stand-in for the pay SDK's IpUtil: keeps this device's address (first non-loopback IPv4 of its network interfaces).
package com.peltero.auth;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public class IpUtil {

    private static String ip = "";

    public static void initIp() {
        ip = findIp();
    }

    public static String getIp(Context context) {
        return ip;
    }

    private static String findIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // interfaces can't be read
        }
        return "";
    }
}
