/*
 * Tests LoadBalanceHelper with three local addresses weighted 2, 1, 1: the host list repeats each
 * address by its weight, and the polling, random and hashcode strategies all choose from that
 * list.
 */
package com.ai.ipu.mobile.net.balance;

import static org.junit.Assert.*;

import com.ai.ipu.mobile.device.DeviceInfoUtil;
import com.ai.ipu.mobile.net.balance.LoadBalanceHelper.Strategy;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadBalanceHelperTest {

    /** Weighted hosts; polling, random, hashcode; refreshHosts drops down hosts, a bad status list changes nothing */
    @Test
    public void weightedStrategies() {
        InetSocketAddress a = new InetSocketAddress(8001), b = new InetSocketAddress(8002), c = new InetSocketAddress(8003);
        LoadBalanceHelper helper = new LoadBalanceHelper(List.of(a, b, c), List.of(2, 1, 1));
        List<InetSocketAddress> weighted = List.of(a, a, b, c);
        assertEquals(weighted, helper.getHosts());

        // polling: go on to b, then a whole round follows
        for (int i = 0; i < 4 && helper.getHost(Strategy.polling) != b; i++) {
        }
        // Wherever polling stood, after returning b it continues with c and wraps to a, a, b,
        // following the weighted list.
        for (InetSocketAddress host : List.of(c, a, a, b)) {
            assertEquals(host, helper.getHost(Strategy.polling));
        }

        assertTrue(weighted.contains(helper.getHost(Strategy.random)));
        // hashcode picks index abs(IP hash % 4), so a hash of -7 gives -3 and then index 3.
        assertEquals(weighted.get(Math.abs(DeviceInfoUtil.getIP().hashCode() % 4)), helper.getHost(Strategy.hashcode));

        // A status list shorter than the host count leaves the hosts unchanged.
        helper.refreshHosts(List.of(true, false));
        assertEquals(weighted, helper.getHosts());
        // Statuses are per address, so false for b removes its single entry, leaving a, a, c.
        helper.refreshHosts(List.of(true, false, true));
        assertEquals(List.of(a, a, c), helper.getHosts());
    }
}
