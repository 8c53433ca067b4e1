/*
 * Robolectric tests for IpuCount against two local count services, a default one and a defined
 * one, each putting what it receives into a blocking queue. A report is expected as a type code,
 * the device key and ###-joined fields. until and next consume a queue up to a token, await polls
 * a cache file by record count, and the Pages pair stands in for a generated proxy so the monitors
 * run without a device. Queues and services are static and shared by all tests.
 */
package com.ai.ipu.count;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ai.ipu.count.info.DeviceInfo;
import com.ai.ipu.count.info.SimAndNetInfo;
import com.ai.ipu.count.monitor.AbstractIpuCountMonitor;
import com.ai.ipu.count.monitor.impl.*;
import com.ai.ipu.count.proxy.IpuCountDynaProxy;
import com.ai.ipu.sa.AppStart;

import countservice.CountService;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Count reports, monitors and SIM details against the count-service stand-ins on the ports of count-service.properties */
@RunWith(RobolectricTestRunner.class)
public class IpuCountTest {
    /**
     * Reports outlive a test, so a queue may still hold earlier ones; callers skip ahead to a
     * token rather than expect the head.
     */
    static BlockingQueue<String> defaults = new LinkedBlockingQueue<>(), defines = new LinkedBlockingQueue<>();
    /**
     * Started once for the class and stopped after it; each takes two ports and the queue its
     * reports are put into.
     */
    static CountService defaultService, defineService;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when each test instance is made, before the test installs its own handler, and put
     * back by restoreHandler.
     */
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    String key;

    @BeforeClass
    public static void startServices() throws Exception {
        (defaultService = new CountService(18301, 18302, defaults)).start();
        (defineService = new CountService(18303, 18304, defines)).start();
    }

    @AfterClass
    public static void stopServices() {
        defaultService.stop();
        defineService.stop();
    }

    @Before
    public void init() {
        // Set before IpuCount.init so each test starts from the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        IpuCount.init(app);
        // as UdpUtil encodes it
        key = new String((DeviceInfo.getInstance().getUUID() + "$$$移动门户$$$" + app.getPackageName()).getBytes());
    }

    @After
    public void restoreHandler() {
        // Tests install a default handler and then rerun init, which puts IpuCount's collector in
        // front of it; restoring keeps that chain out of later tests.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** the reports received up to the first one holding token, which comes last */
    static List<String> until(BlockingQueue<String> reports, String token) throws InterruptedException {
        List<String> got = new ArrayList<>();
        do {
            // Each poll waits up to 5 seconds; null means the token never came, and the failure
            // lists everything seen so far.
            String report = reports.poll(5, TimeUnit.SECONDS);
            assertNotNull("no report with " + token + " after " + got, report);
            got.add(report);
        } while (!got.get(got.size() - 1).contains(token));
        return got;
    }

    static String next(BlockingQueue<String> reports, String token) throws InterruptedException {
        List<String> got = until(reports, token);
        // Only the matching report is returned; those skipped before it are discarded.
        return got.get(got.size() - 1);
    }

    @Test
    public void eachReportAndAnUncaughtExceptionReachTheCollectors() throws Exception {
        List<Throwable> handed = new CopyOnWriteArrayList<>();
        // Installed before the init below so IpuCount's crash collector hands the exception on to
        // this handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e));
        IpuCount.init(app);
        IpuCount.sendOper("login", 1, null);
        IpuCount.sendPlugin(0, 2, "scan", 1, null);
        IpuCount.sendPage(0, 3, "Home", "p", 1, null);
        IpuCount.sendData(0, 4, "query", "q", 0, "timeout");
        IpuCount.sendDevice("ram");
        IpuCount.sendCrash("npe");
        IpuCount.sendDefine("mark");
        Thread crashing = new Thread(() -> { throw new IllegalStateException("boom"); });
        crashing.start();
        crashing.join();

        // Type codes by call: oper 0, plugin 1, page 2, data 3, device 5, crash 4, define 6; null
        // arguments appear as the text null.
        String[][] expected = {{"0", "###login###1###null"}, {"1", "###scan###1###null"}, {"2", "###Home###p###1###null"},
                {"3", "###query###q###0###timeout"}, {"5", "###ram"}, {"4", "###npe"}, {"6", "###mark"}};
        for (BlockingQueue<String> reports : List.of(defaults, defines)) {
            for (String[] report : expected) {
                // Define reports go only to the defined service, so the default queue skips code
                // 6.
                if (reports == defaults && report[0].equals("6")) continue;
                String got = next(reports, report[1]);
                // Example: the first check expects 0###key### at the start and ###login###1###null
                // at the end.
                assertTrue(got, got.startsWith(report[0] + "###" + key + "###") && got.endsWith(report[1]));
            }
            List<String> crash = until(reports, "IllegalStateException: boom");
            // The uncaught exception arrives as a code 4 crash report carrying the exception's
            // class and message.
            assertTrue(crash.get(crash.size() - 1).startsWith("4###" + key + "###"));
            // On the default queue, the reports between npe and the crash must not include the
            // define report.
            assertFalse(reports == defaults && crash.toString().contains("###mark"));
        }
        // The collector passes the exception on to the handler installed before init.
        assertEquals("boom", handed.get(0).getMessage());
    }

    static String await(File file, int records) throws Exception {
        // Polls every 10 ms for up to 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(10)) {
            String text = file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
            // Each record ends in ~~~, and the -1 limit keeps the trailing empty part, so n
            // records split into n + 1 parts: r~~~ gives [r, ""], one record. A missing file reads
            // as empty, one part, zero records.
            if (text.split("~~~", -1).length == records + 1) return text;
            assertTrue("file holds " + text, System.currentTimeMillis() < end);
        }
    }

    @Test
    public void offlineReportsAreCachedThenSentToEachService() throws Exception {
        // With no active network, reports are written to cache files instead of sent.
        AppStart.network(null);
        IpuCount.sendOper("offline", 0, "no net");
        // one record per address, each in its own file
        File cache = new File(app.getFilesDir(), "IpuCount/OPERATION_LOG"), defaultCache = new File(app.getFilesDir(), "IpuCount/DEFAULT_OPERATION_LOG");
        // The cached record is kept to compare with what the services later receive.
        String record = await(cache, 1).split("~~~")[0];
        // The default service's cache holds the same single record.
        assertEquals(record + "~~~", await(defaultCache, 1));
        assertTrue(record, record.startsWith("0###" + key + "###") && record.endsWith("###offline###0###no net"));

        // the crash is cached before the exception is handed on
        File crashes = new File(app.getFilesDir(), "IpuCount/CRASH_COUNT_LOG");
        List<Long> cachedWhenHanded = new CopyOnWriteArrayList<>();
        // Records the crash file's length when the exception reaches this handler; the init below
        // puts IpuCount's collector in front of it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> cachedWhenHanded.add(crashes.length()));
        IpuCount.init(app);
        Thread crashing = new Thread(() -> { throw new IllegalStateException("offline boom"); });
        crashing.start();
        crashing.join();
        String crash = await(crashes, 1);
        assertTrue(crash, crash.contains("IllegalStateException: offline boom"));
        // Equal lengths show the whole crash record was written before the handler ran.
        assertEquals(crash.getBytes().length, (long) cachedWhenHanded.get(0));

        AppStart.network(ConnectivityManager.TYPE_WIFI);
        // With wifi back, init sends the cached records.
        IpuCount.init(app);
        // Both services get the record exactly as cached, and the cache file is left with no
        // records.
        assertEquals(record, next(defines, "###offline###"));
        assertEquals(record, next(defaults, "###offline###"));
        await(cache, 0);
        IpuCount.sendOper("online", 1, null);
        for (BlockingQueue<String> reports : List.of(defines, defaults)) {
            // Nothing up to the new online report repeats the offline one, so the flush did not
            // resend it.
            assertFalse(until(reports, "###online###").toString().contains("###offline###"));
        }

        // records cached while an earlier flush still sends stay, and none is sent twice
        AppStart.network(null);
        for (int i = 0; i < 5; i++) IpuCount.sendOper("queued", i, null);
        // Waits for pending report work so all five records are cached before the network returns.
        IpuCount.awaitReports(5000);
        AppStart.network(ConnectivityManager.TYPE_WIFI);
        IpuCount.init(app);
        IpuCount.sendOper("live", 1, null);
        IpuCount.awaitReports(5000);
        AppStart.network(null);
        IpuCount.sendOper("late", 0, null);
        IpuCount.awaitReports(5000);
        AppStart.network(ConnectivityManager.TYPE_WIFI);
        IpuCount.init(app);
        for (BlockingQueue<String> reports : List.of(defines, defaults)) {
            // Counted over every report up to late on each service: exactly five queued means none
            // was lost or sent twice across both flushes and the live send.
            assertEquals(5, until(reports, "###late###").stream().filter(report -> report.contains("###queued###")).count());
        }
    }

    /** the object a proxy is made for */
    public static class Pages {
        /**
         * Names of successfully opened pages, in order; a Bad page throws before it is added.
         */
        List<String> opened = new ArrayList<>();

        public void open(JSONArray page) throws Exception {
            if (page.getString(0).equals("Bad")) throw new IllegalStateException("no page");
            opened.add(page.getString(0));
        }

        public void close(JSONArray page) throws Exception {
        }

        public int count() {
            return opened.size();
        }
    }

    /** plays the proxy dexmaker's ProxyBuilder makes on a device: calls go to the handler, super$name$type to the real method */
    public static class PagesProxy extends Pages {
        InvocationHandler handler;

        void call(String name, JSONArray page) throws Exception {
            try {
                // The Method is looked up on Pages, so the handler sees the base-class method
                // object.
                handler.invoke(this, Pages.class.getMethod(name, JSONArray.class), new Object[] {page});
            } catch (Exception e) {
                // Exceptions from the handler pass through as they are; any other Throwable is
                // wrapped in an AssertionError, since call declares only Exception.
                throw e;
            } catch (Throwable e) {
                throw new AssertionError(e);
            }
        }

        public void open(JSONArray page) throws Exception { call("open", page); }

        public void close(JSONArray page) throws Exception { call("close", page); }

        public void super$open$void(JSONArray page) throws Exception { super.open(page); }

        public void super$close$void(JSONArray page) throws Exception { super.close(page); }

        public int super$count$int() { return super.count(); }
    }

    @Test
    public void monitorsReportListedMethodsOnly() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Plugin, page and data monitors report codes 1, 2 and 3, that is i + 1.
        AbstractIpuCountMonitor[] monitors = {new IpuPluginMonitor(activity), new IpuPageMonitor(activity), new IpuDataMonitor(activity)};
        for (int i = 0; i < 3; i++) {
            PagesProxy pages = new PagesProxy();
            // listed in no order; count takes no arguments
            pages.handler = new IpuCountDynaProxy(monitors[i], new String[] {"count", "save", "open"});
            // close is not listed, so it runs without a report, and no report later contains
            // Closed.
            pages.close(new JSONArray().put("Closed").put("c"));
            // Called through the handler with no arguments, count returns the real result, 0
            // before any page opens.
            assertEquals(0, pages.handler.invoke(pages, Pages.class.getMethod("count"), new Object[0]));
            pages.open(new JSONArray().put("Home" + i).put("p"));
            JSONArray bad = new JSONArray().put("Bad").put("fail" + i);
            // The real method's exception reaches the caller as itself, not wrapped, and the
            // failed page is not added.
            Exception thrown = assertThrows(IllegalStateException.class, () -> pages.open(bad));
            assertEquals("no page", thrown.getMessage());
            assertEquals(List.of("Home" + i), pages.opened);

            // The last two reports up to the token are this monitor's success and failure.
            List<String> got = until(defaults, "fail" + i);
            String ok = got.get(got.size() - 2), failed = got.get(got.size() - 1);
            assertFalse(got.toString().contains("Closed"));
            // i + 1 is added before the string join, so for i = 0 the prefix is 1###; a success
            // ends with 1 and null, a failure with 0 and the exception message.
            assertTrue(ok, ok.startsWith(i + 1 + "###" + key) && ok.contains("Home" + i) && ok.endsWith("###1###null"));
            assertTrue(failed, failed.startsWith(i + 1 + "###") && failed.endsWith("###0###no page"));
        }
    }

    @Test
    public void simAndNetInfo() {
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        SimAndNetInfo info = SimAndNetInfo.getInstance();
        // The first five digits of the subscriber id choose the operator: 46000 and 46002 give one
        // name, 46001 and 46003 others, and a foreign id or null gives the fallback text.
        String[][] operators = {{"460001234567890", "中国移动"}, {"460021234567890", "中国移动"}, {"460011234567890", "中国联通"},
                {"460031234567890", "中国电信"}, {"310260000000000", "无法查询运营商信息"}, {null, "无法查询运营商信息"}};
        for (String[] operator : operators) {
            telephony.setSubscriberId(operator[0]);
            assertEquals(operator[1], info.getOpetatorInfo());
        }
        // An LTE mobile network reports as 4G, followed by the network operator name and the SIM
        // operator name.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        telephony.setNetworkOperatorName("CMCC");
        telephony.setSimOperatorName("China Mobile");
        assertEquals("4G###CMCC###China Mobile", info.getSimAndNetInfo());
    }
}
