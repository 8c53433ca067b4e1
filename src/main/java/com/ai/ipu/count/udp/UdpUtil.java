/*
 * Sends one string as a single UDP datagram to a host and port, using a fresh socket per call.
 */
package com.ai.ipu.count.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UDP上报工具类
 * 
 */
public class UdpUtil {


	/**
	 * 发送UDP
	 * 
	 * @param host
	 * @param port
	 * @param content
	 *            发送内容
	 * @throws IOException
	 */
	public static void send(String host, int port, String content)
			throws IOException {
		DatagramSocket socket = null;
		try {
			// 发送端socket不需要指定端口，会自动生成
			socket = new DatagramSocket();
			byte[] data = new byte[0];
			if (content != null) {
				// Encoded with the platform default charset, and a null content sends an empty
				// datagram.
				data = content.getBytes();
			}
			DatagramPacket packet = new DatagramPacket(data, data.length,
					InetAddress.getByName(host), port);
			socket.send(packet);
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

}
