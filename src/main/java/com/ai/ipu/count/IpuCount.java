package com.ai.ipu.count;

import android.app.Application;
import android.content.pm.PackageManager;

import com.ai.ipu.basic.file.FileUtil;
import com.ai.ipu.count.crash.IpuCrashHandler;
import com.ai.ipu.count.info.DeviceInfo;
import com.ai.ipu.count.info.IpuCountReport;
import com.ai.ipu.count.udp.UdpUtil;
import com.ai.ipu.count.util.CountServiceManager;
import com.ai.ipu.count.util.IpuCountConstant;
import com.ai.ipu.count.util.MobileFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetSocketAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * ipu-count入口类
 */
public class IpuCount {

    //维护一个线程，用于执行网络传输和文件被缓存的问题
    //采用单线程池的方式，实现时一个一个传输数据
    private static ExecutorService countThreadExecutor = Executors.newSingleThreadExecutor();
    //count缓存文件传输
    private static ExecutorService countFileThreadExecutor = Executors.newSingleThreadExecutor();

    //统计工具中所有逻辑使用的context
    private static Application context;
    //是否开启log日志
    private static boolean loggingEnable;
    //默认监控中心的缓存文件名前缀，其余缓存文件发往自定义监控中心
    private static final String DEFAULT_CACHE_PREFIX = "DEFAULT_";

    /**
     * 使用ipu-count工具
     * 需要传入application
     * 否则不能使用统计功能
     *
     * @param app 工程Application
     */
    public static void init(Application app) {
        // The context is stored before checkState, so a null app makes init throw
        // IllegalStateException.
        context = app;

        //监测统计工具是否初始化
        checkState();

        //初始化异常捕获
        IpuCrashHandler.getInstance().init(app);

        //如果有网络，则发送所有未发送的缓存数据
        try {
            // The cached files are read here on the calling thread. Only the sending is queued.
            if (DeviceInfo.getInstance().isNetworkConnected()) {
                sendAllCaches();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws if init was never called or was given null.
     */
    private static void checkState() {
        if (context == null) {
            throw new IllegalStateException("context has not been set");
        }
    }

    /**
     * 用户操作行为监控，主要用于对用户登录，业务操作，应用安装，卸载等进行监控
     *
     * @param operType  操作类型(操作分类)
     * @param status    业务逻辑执行结果（1，0）
     * @param exception 若业务逻辑执行失败则进行失败描述
     * @throws PackageManager.NameNotFoundException
     */
    public static void sendOper(String operType, int status, String exception) throws PackageManager.NameNotFoundException {
        send(IpuCountReport.getOperInfo(operType, status, exception), IpuCountReport.ReportType.getReportFileName(IpuCountReport.ReportType.oper));
    }

    /**
     * 设备信息监控，主要用于设备硬件信息，系统信息，运行应用信息等的监控
     *
     * @param content 设备信息字符串（外部获取硬件信息并按照固定结构拼接成字符串传入）
     * @throws Exception
     */
    public static void sendDevice(String content) throws Exception {
        send(IpuCountReport.getGeneralInfo(content), IpuCountReport.ReportType.getReportFileName(IpuCountReport.ReportType.device));
    }


    /**
     * 插件使用情况记录，统计插件使用情况
     *
     * @param startTime    打开插件的时间
     * @param duration     插件生命周期时长
     * @param pluginAction 插件类型
     * @param status       打开插件应用的结果
     * @throws PackageManager.NameNotFoundException
     */
    public static void sendPlugin(long startTime, long duration, String pluginAction, int status, String exception) throws PackageManager.NameNotFoundException {
        send(IpuCountReport.getPluginInfo(startTime, duration, pluginAction, status, exception), IpuCountReport.ReportType.getReportFileName(IpuCountReport.ReportType.plugin));
    }


    /**
     * 数据监控，用于记录应用调用接口获取数据的时间，时长，调用的接口地址
     *
     * @param startTime  开始请求时间
     * @param duration   请求时长
     * @param dataAction 请求接口
     * @param params     请求参数
     * @param status     请求结果
     * @throws PackageManager.NameNotFoundException
     */
    public static void sendData(long startTime, long duration, String dataAction, String params, int status, String exception) throws PackageManager.NameNotFoundException {
        send(IpuCountReport.gettDataRequestInfo(startTime, duration, dataAction, params, status, exception), IpuCountReport.ReportType.getReportFileName(IpuCountReport.ReportType.data));
    }

    /**
     * 页面访问统计
     *
     * @param pageAction 页面名称
     * @param params     页面参数
     * @param status     该页面访问的结果
     * @throws PackageManager.NameNotFoundException
     */
    public static void sendPage(long startTime, long duration, String pageAction, String params, int status, String exception) throws PackageManager.NameNotFoundException {
        send(IpuCountReport.getPageInfo(startTime, duration, pageAction, params, status, exception), IpuCountReport.ReportType.getReportFileName(IpuCountReport.ReportType.page));
    }

    /**
     * 异常捕获，捕获异常信息并发送
     *
     * @param crashInfo 异常信息（外部组装的字符串参数，包含异常描述信息）
     * @throws PackageManager.NameNotFoundException
     */
    public static void sendCrash(String crashInfo) throws PackageManager.NameNotFoundException {
        send(IpuCountReport.getCrashInfo(crashInfo), IpuCountReport.ReportType.getReportFileName(IpuCountReport.ReportType.crash));
    }


    /**
     * 等待此前排队的上报发出或缓存
     *
     * @param timeout 最多等待的毫秒数
     * @throws Exception 超时或等待被中断
     */
    public static void awaitReports(long timeout) throws Exception {
        countThreadExecutor.submit(new Runnable() {
            public void run() {
            }
        }).get(timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * 自定义信息上报，仅发送到自定义监控中心
     *
     * @param content
     * @throws PackageManager.NameNotFoundException
     */
    public static void sendDefine(String content) throws PackageManager.NameNotFoundException {
        // Custom reports go only to the define address and are dropped when none is configured.
        // The custom type has no file name of its own, so offline data is cached under COUNT_LOG.
        InetSocketAddress defineAddress = CountServiceManager.getDefineServiceAddress();

        if (defineAddress != null) {
            send(defineAddress.getHostString(), defineAddress.getPort(), IpuCountReport.getCustomInfo(content), IpuCountReport.ReportType.getReportFileName(IpuCountReport.ReportType.custom));
        }
    }

    /**
     * 通用监控发送接口
     * 包括默认监控中心和自定义监控中心
     * 处理网络连接问题
     * 无网络缓存数据
     *
     * @param content 监控数据内容
     */
    private static void send(String content, String reportFileName) {
        // Each configured address gets its own queued task. With no network, the content is
        // cached for each address in that address's own file.
        InetSocketAddress defaultAddress = CountServiceManager.getDefaultServiceAddress();

        if (defaultAddress != null) {
            send(defaultAddress.getHostString(), defaultAddress.getPort(), content, DEFAULT_CACHE_PREFIX + reportFileName);
        }

        InetSocketAddress defineAddress = CountServiceManager.getDefineServiceAddress();

        if (defineAddress != null) {
            send(defineAddress.getHostString(), defineAddress.getPort(), content, reportFileName);
        }
    }

    /**
     * 发送监控数据
     *
     * @param host 服务端地址
     * @param port 服务端端口
     * @param content 发送内容
     */
    private static void send(final String host, final int port, final String content, final String reportFileName) {
        // A single-thread executor keeps reports in call order. Network state is checked when the
        // task runs, not when send is called.
        countThreadExecutor.execute(new Runnable() {
            public void run() {

                try {

                    boolean isNetworkConnected = DeviceInfo.getInstance().isNetworkConnected();

                    if (isNetworkConnected) {
                        //发送UDP包
                        UdpUtil.send(host, port, content);

                        //发送所有缓存
                        sendAllCaches();
                    } else {
                        //无网络，缓存数据
                        String countFilePath = MobileFileUtil.getInstance().getDirectionInSandbox("IpuCount" + File.separator + reportFileName);

                        File countFile = FileUtil.getFile(countFilePath);

                        // "~~~" ends every record. sendFromCountFile splits on it. The file is
                        // opened in append mode.
                        FileUtil.writeFile(content + "~~~", countFile.getCanonicalPath(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送所有缓存数据
     *
     * @throws Exception
     */
    private static void sendAllCaches() throws Exception {

        // Files cached for the default address go back to it, the others to the define address.
        // The address is looked up again for each file.
        String[] logs = IpuCountReport.ReportType.getLogFiles();

        for (String fileName : logs) {
            InetSocketAddress address = fileName.startsWith(DEFAULT_CACHE_PREFIX)
                    ? CountServiceManager.getDefaultServiceAddress() : CountServiceManager.getDefineServiceAddress();

            if (address != null) {
                sendFromCountFile(address.getHostString(), address.getPort(), fileName);
            }
        }
    }

    /**
     * 从缓存文件读取所有数据并发送
     *
     * @param host 服务端地址
     * @param port 服务端端口
     * @param reportFileName 缓存文件名称
     *
     * @throws Exception
     */
    private static void sendFromCountFile(final String host, final int port, String reportFileName) throws Exception {
        BufferedReader buffIn = null;
        final StringBuilder buff;
        try {
            String countFilePath = MobileFileUtil.getInstance().getDirectionInSandbox("IpuCount" + File.separator + reportFileName);

            final File countFile = FileUtil.getFile(countFilePath);

            buffIn = new BufferedReader(new FileReader(countFile));
            buff = new StringBuilder();

            String tmp;
            // readLine strips line breaks, so each line is rejoined with LINE_SEPARATOR.
            while ((tmp = buffIn.readLine()) != null) {
                buff.append(tmp);
                buff.append(IpuCountConstant.LINE_SEPARATOR);
            }

            // 删除最后的换行符
            if (buff.length() > 0) {
                // Drops the last character, which is the end of the separator appended after the
                // final line.
                buff.setLength(buff.length() - 1);
            }

            // 缓存文件为空
            if ("".equals(buff.toString())) {
                return;
            }

            // 清空缓存: the records read are cleared now, so records cached while they are being
            // sent stay in the file, and a later call doesn't read them again.
            FileUtil.writeFile("", countFile.getCanonicalPath());

            // Sending runs on a second executor, so the reader is closed in finally before any
            // datagram goes out.
            countFileThreadExecutor.execute(new Runnable() {
                public void run() {
                    // String.split drops trailing empty strings, so "a~~~b~~~" gives ["a", "b"].
                    String[] contents = buff.toString().split("~~~");
                    int sent = 0;

                    try {
                        for (String content : contents) {
                            // 发送 UDP 报文，然后要等待一会，不然收不到
                            UdpUtil.send(host, port, content);
                            sent++;
                            // Waits 20 ms between datagrams.
                            Thread.sleep(20l);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 未发送的数据放回缓存
                        StringBuilder unsent = new StringBuilder();
                        for (int i = sent; i < contents.length; i++) {
                            unsent.append(contents[i]).append("~~~");
                        }
                        try {
                            FileUtil.writeFile(unsent.toString(), countFile.getCanonicalPath(), true);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } finally {
            if (buffIn != null) {
                buffIn.close();
            }
        }
    }

    /**
     * Null until init has run. SimAndNetInfo.getInstance dereferences it.
     */
    public static Application getContext() {
        return context;
    }

    /**
     * 设置应用log日志开启与否
     *
     * @param enable Log开启设置
     */
    public static void setLoggingEnable(boolean enable) {
        loggingEnable = enable;
    }

    public static boolean isLoggingEnable() {
        return loggingEnable;
    }

    public static int currentTimestamp() {
        // Whole seconds since the epoch. The int cast wraps once the count passes 2147483647.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 时间格式化
     */
    public static String formatTime(long time){
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe. The
        // output is 12 digits: two-digit year, then month, day, 24-hour hour, minute, second, in
        // the device's default time zone.
        DateFormat df=new SimpleDateFormat("yyMMddHHmmss");
        return df.format(new Date(time));
    }
}
