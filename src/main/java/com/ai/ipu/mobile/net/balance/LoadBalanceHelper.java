/*
 * Picks one server address from a weighted host list by round-robin, random or client IP hash. The
 * constructors build weightHosts by repeating each host as many times as its weight. refreshHosts
 * rebuilds that list keeping only hosts flagged available, and getHost reads from it with the
 * chosen strategy. Because all three pickers read the same expanded list, a host with weight 3 is
 * picked three times as often as one with weight 1.
 */
package com.ai.ipu.mobile.net.balance;

import android.util.Log;

import com.ai.ipu.mobile.device.DeviceInfoUtil;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class LoadBalanceHelper {

	public static String TAG = LoadBalanceHelper.class.getSimpleName();

	/**
	 * 算法枚举
	 *
	 */
	public static enum Strategy {
		polling, random, hashcode
	}

	/**
	 * Each host repeated weight times, in host order; e.g. hosts A,B with weights 2,1 give
	 * [A,A,B]. It stays null when init rejects the weights.
	 */
	private List<InetSocketAddress> weightHosts;

	private List<InetSocketAddress> hosts;
	private List<Integer> weights;

	public LoadBalanceHelper(List<InetSocketAddress> hosts, List<Integer> weights) {
		this.hosts = hosts;
		this.weights = weights;

		init();

	}

	/**
	 * Gives every host weight 1, so the expanded list holds each host once, in order.
	 */
	public LoadBalanceHelper(List<InetSocketAddress> hosts) {
		this.hosts = hosts;
		weights = new ArrayList<Integer>();
		for (int i = 0, len = hosts.size(); i < len; i++) {
			weights.add(1);
		}

		init();

	}

	private void init() {
		// Weights must pair one to one with hosts; otherwise the expanded list is not built at
		// all.
		if (weights == null || weights.size() != hosts.size()) {
			Log.e(TAG, "权重配置异常，权重无法生效~");
		} else {
			// Wrapped as a synchronized list so single list calls from different threads do not
			// interleave inside the list.
			weightHosts = Collections.synchronizedList(new LinkedList<InetSocketAddress>());
			for (int i = 0, len = hosts.size(); i < len; i++) {
				int weight = weights.get(i);
				for (int j = 0; j < weight; j++) {
					weightHosts.add(hosts.get(i));
				}
			}

		}

	}

	/**
	 * Returns the expanded list with its duplicates, not the original hosts.
	 */
	public List<InetSocketAddress> getHosts() {
		return weightHosts;
	}

	/**
	 * 刷新服务列表
	 *
	 * @param serviceStatus
	 */
	public void refreshHosts(List<Boolean> serviceStatus) {
		// The status list must match hosts in length; otherwise the current list is left
		// unchanged.
		if (serviceStatus.size() != hosts.size()) {
			Log.e(TAG, "服务状态列表异常，无法刷新服务列表~");
		} else {
			// Rebuilt in place, so getHosts keeps returning the same list object.
			weightHosts.clear();
			for (int i = 0, len = hosts.size(); i < len; i++) {
				// 不可用的服务不参与调用
				int weight = serviceStatus.get(i) ? weights.get(i) : 0;
				for (int j = 0; j < weight; j++) {
					weightHosts.add(hosts.get(i));
				}
			}

		}

	}

	public InetSocketAddress getHost(Strategy strategy) {
		InetSocketAddress serviceHost = null;
		switch (strategy) {
			case polling:
				serviceHost = getHostByPolling();
				break;
			case random:
				serviceHost = getHostByRandom();
				break;
			case hashcode:
				serviceHost = getHostByHash();
				break;
			default:
				break;
		}
		return serviceHost;
	}

	/**
	 * Shared round-robin counter; it only grows, and the modulo below maps it into range.
	 */
	private int pos = 0;

	/**
	 * 轮询算法：微服务轮询调用
	 *
	 * @return
	 */
	private synchronized InetSocketAddress getHostByPolling() {
		List<InetSocketAddress> hosts = getHosts();
		// With [A,A,B], pos 0,1,2,3 yields A,A,B,A.
		InetSocketAddress host = hosts.get(pos % hosts.size());
		pos++;
		return host;
	}

	/**
	 * 随机算法：从对外地址列表中随机取出1个地址进行调用
	 *
	 * @return
	 */
	private InetSocketAddress getHostByRandom() {
		List<InetSocketAddress> hosts = getHosts();
		Random random = new Random();
		return hosts.get(random.nextInt(hosts.size()));
	}

	/**
	 * 哈希算法：通过哈希算法映射到一台服务器
	 *
	 * @return
	 */
	private InetSocketAddress getHostByHash() {
		List<InetSocketAddress> hosts = getHosts();
		String ip = DeviceInfoUtil.getIP();

		// Math.abs comes after %, because hashCode can be negative and % keeps the sign: hash -7
		// over 3 hosts gives -1, then 1. The same IP maps to the same index while the list is
		// unchanged.
		return hosts.get(Math.abs(ip.hashCode() % hosts.size()));
	}

}
