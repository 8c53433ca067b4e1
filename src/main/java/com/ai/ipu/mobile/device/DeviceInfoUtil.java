/*
 * Finds an IPv4 address for this device by walking its network interfaces.
 */
package com.ai.ipu.mobile.device;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息工具
 */
public class DeviceInfoUtil {

    /**
     * 本机IP地址：第一个非回环的IPv4地址，无网络时为127.0.0.1
     */
    public static String getIP() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Takes the first match in the order the system lists interfaces and their
                    // addresses, and skips IPv6 addresses. If nothing matches or the enumeration
                    // throws, the loopback text below is returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
