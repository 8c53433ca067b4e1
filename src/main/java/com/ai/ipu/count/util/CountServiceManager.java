/*
 * Finds and hands out addresses of two groups of count services, called default and define. A
 * static block runs once at class load. It reads two classpath property files and lets the define
 * file's entries overwrite same-named keys in the default one. initCountServiceList then POSTs to
 * a URL for each group, parses the host/port lists and strategy codes out of the responses, and a
 * LoadBalanceHelper is built for each group that came back non-empty. The getters return null for
 * a group with no helper; otherwise they pick a host with that group's strategy.
 */
package com.ai.ipu.count.util;

import com.ai.ipu.basic.file.PropertiesHelper;
import com.ai.ipu.mobile.net.balance.LoadBalanceHelper;
import com.ai.ipu.mobile.net.http.UnirestUtil;
import com.ailk.common.data.IData;
import com.ailk.common.data.IDataset;
import com.ailk.common.data.impl.DataMap;
import com.mashape.unirest.http.exceptions.UnirestException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CountServiceManager {
	public static final String DEFAULT_COUNT_CONFIG = "count-service.properties";

	public static final String DEFINE_COUNT_CONFIG = "com/ai/ipu/count/config/count-service.properties";

	/**
	 * Public and mutable, and written only by initCountServiceList during class loading.
	 */
	public static List<InetSocketAddress> defaultAddresses;

	public static int defaultStrategy;

	public static LoadBalanceHelper defaultLoadBalance;

	public static List<InetSocketAddress> defineAddresses;

	public static int defineStrategy;

	public static LoadBalanceHelper defineLoadBalance;

	static {
		try {
			PropertiesHelper defaultConfig = new PropertiesHelper(
					CountServiceManager.class.getClassLoader()
							.getResourceAsStream(DEFAULT_COUNT_CONFIG));
			PropertiesHelper defineConfig = new PropertiesHelper(
					CountServiceManager.class.getClassLoader()
							.getResourceAsStream(DEFINE_COUNT_CONFIG));
			// Define entries overwrite default entries that have the same key, so one merged set
			// supplies both service URLs.
			defaultConfig.putAll(defineConfig);


            try {
                // This makes network requests during class loading. Any failure is printed, and
                // leaves the affected load balancer null.
                initCountServiceList(defaultConfig);
            } catch (Exception e) {
				e.printStackTrace();
			}
            // An empty or unfetched list leaves the helper null, which the getters turn into a
            // null address.
            if (defaultAddresses != null && defaultAddresses.size() > 0) {
                defaultLoadBalance = new LoadBalanceHelper(defaultAddresses);
            }

            if (defineAddresses != null && defineAddresses.size() > 0) {
                defineLoadBalance = new LoadBalanceHelper(defineAddresses);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取可用的目标服务地址
	 *
	 * @return InetSocketAddress
	 */
	public static InetSocketAddress getDefaultServiceAddress() {
		// Returns null when the default group has no helper, for instance after a failed fetch.
		return defaultLoadBalance == null ? null : getServiceAddress(defaultLoadBalance, defaultStrategy);
	}

	/**
	 * 获取可用的目标服务地址
	 *
	 * @return InetSocketAddress
	 */
	public static InetSocketAddress getDefineServiceAddress() {
		return defineLoadBalance == null ? null : getServiceAddress(defineLoadBalance, defineStrategy);
	}

	/**
	 * 获取服务地址
	 *
	 * @return 服务地址
	 */
	private static InetSocketAddress getServiceAddress(LoadBalanceHelper loadBalanceHelper, int strategy) {
		InetSocketAddress host;
		// 获取可用的服务地址
		switch (strategy) {
			case 1:
				// 轮询
				host = loadBalanceHelper.getHost(LoadBalanceHelper.Strategy.polling);
				break;
			case 2:
				// 随机
				host = loadBalanceHelper.getHost(LoadBalanceHelper.Strategy.random);
				break;
			case 3:
				// hashcode
				host = loadBalanceHelper.getHost(LoadBalanceHelper.Strategy.hashcode);
				break;
			default:
				host = loadBalanceHelper.getHost(LoadBalanceHelper.Strategy.polling);
				break;
		}

		return host;
	}


    /**
     * 初始化服务地址列表
     *
     * @param countServiceConfig
     * @throws IOException
     * @throws UnirestException
     */
    private static void initCountServiceList(Properties countServiceConfig) throws IOException, UnirestException {
        // 获取服务列表地址
        String defaultUrl = countServiceConfig.getProperty("ipu_count_service");

		// 通过Unirest来进行POST请求
        String result = UnirestUtil.requestByPost(defaultUrl, null);
        // The POST response body is parsed into a map. Its COUNT_SERVICE_CONFIG entry is a list of
        // host/port records, and COUNT_SERVICE_STRATEGY holds the strategy code.
        IData serviceConfig = new DataMap(result);

		IDataset datas = serviceConfig.getDataset("COUNT_SERVICE_CONFIG");
		List<InetSocketAddress> serviceAddresses = new ArrayList<InetSocketAddress>();
		// Each record becomes one address in response order. InetSocketAddress resolves the host
		// name now and throws on a port outside 0 to 65535, which aborts the whole method.
		for (int i = 0, len = datas.size(); i < len; i++) {
			String host = datas.getData(i).getString("COUNT_SERVICE_HOST");
			int port = datas.getData(i).getInt("COUNT_SERVICE_PORT");
			InetSocketAddress serviceAddress = new InetSocketAddress(host, port);
			serviceAddresses.add(serviceAddress);
		}

        // A missing strategy code falls back to 1, which is polling.
        defaultStrategy = serviceConfig.getInt("COUNT_SERVICE_STRATEGY", 1);
        // Assigned only after the whole list is built, so a failure partway leaves this field as
        // it was.
        defaultAddresses = serviceAddresses;


        // 获取服务列表地址
        String defineUrl = countServiceConfig.getProperty("define_count_service");

        // 通过Unirest来进行POST请求
        result = UnirestUtil.requestByPost(defineUrl, null);
        IData defineServiceConfig = new DataMap(result);

        datas = defineServiceConfig.getDataset("COUNT_SERVICE_CONFIG");
        List<InetSocketAddress> defineServiceAddresses = new ArrayList<InetSocketAddress>();
        for (int i = 0, len = datas.size(); i < len; i++) {
            String host = datas.getData(i).getString("COUNT_SERVICE_HOST");
            int port = datas.getData(i).getInt("COUNT_SERVICE_PORT");
            InetSocketAddress serviceAddress = new InetSocketAddress(host, port);
            defineServiceAddresses.add(serviceAddress);
        }

        // Same fallback to polling when the code is missing.
        defineStrategy = defineServiceConfig.getInt("COUNT_SERVICE_STRATEGY", 1);
        defineAddresses = defineServiceAddresses;


	}

}
