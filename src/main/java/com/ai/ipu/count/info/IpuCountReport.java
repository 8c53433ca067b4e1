/*
 * Builds the text records that the counting code sends or caches, with one builder for each kind
 * of report. Every record starts with a numeric type code from ReportType and the shared log key,
 * followed by that kind's own fields, all joined by "###". The log key is built once from device
 * and app identifiers and is then reused by every builder. ReportType maps type codes to cache
 * file names and lists the sandbox folder that holds those files.
 */
package com.ai.ipu.count.info;

import android.content.pm.PackageManager;

import com.ai.ipu.basic.file.FileUtil;
import com.ai.ipu.count.IpuCount;
import com.ai.ipu.count.util.MobileFileUtil;

import java.io.File;
import java.io.IOException;

public class IpuCountReport {

    /**
     * Kept for the life of the process and stays null until getLogKey first succeeds.
     */
    private static String logKey = null;

    public static String getLogKey() throws PackageManager.NameNotFoundException {
        // If any of the three lookups throws, logKey stays null and the next call tries again.
        // Example: UUID "u1", app name "Demo" and package "com.x" give "u1$$$Demo$$$com.x".
        if (logKey == null) {
            String uuid = DeviceInfo.getInstance().getUUID();
            String packageName = AppInfo.getInstance().getPackageName();
            String appName = AppInfo.getInstance().getAppName();
            logKey = uuid + "$$$" + appName + "$$$" + packageName;
        }
        return logKey;
    }

    /**
     * 设备信息上报，由外部已业务拼接字符串进行上报
     * @param content 上报内容
     */
    public static String getGeneralInfo(String content) throws PackageManager.NameNotFoundException {
        // staticInfo holds three "###"-joined parts, so with content "c" a device record reads
        // "5###key###app###dev###sim###c", six fields in all, the type code 5 being appended as a
        // plain int.
        String staticInfo = getStaticInfo();
        StringBuilder reportInfo = new StringBuilder();
        reportInfo.append(ReportType.device).append("###");                                //上报数据类型，device设备
        reportInfo.append(getLogKey()).append("###");                                      //上报事物标识
        reportInfo.append(staticInfo).append("###");                                       //设备基本信息
        // A null content is skipped but the separator before it stays, so the record ends in "###"
        // instead of holding the text "null".
        if(content != null) {
            reportInfo.append(content);                                                        //其他的设备描述信息
        }
        return reportInfo.toString();
    }

    /**
     * 插件信息上报
     * @param startTime 时间
     * @param duration  持续时间
     * @param pluginAction  动作（请求插件类型）
     * @param status    状态（请求结果）
     * @param exception 异常，在请求结果为错误情况下，进行异常捕获
     */
    public static String getPluginInfo(long startTime, long duration, String pluginAction, int status, String exception) throws PackageManager.NameNotFoundException{
        StringBuilder reportInfo = new StringBuilder();
        reportInfo.append(ReportType.plugin).append("###");                                //上报数据类型，plugin为插件化
        reportInfo.append(getLogKey()).append("###");                                      //上报事物标识
        // formatTime renders the epoch-millisecond start as yyMMddHHmmss in the default time zone,
        // while duration is appended as the raw number passed in, with no unit conversion.
        reportInfo.append(IpuCount.formatTime(startTime)).append("###");                                 //上报操作时间
        reportInfo.append(duration).append("###");                                         //持续时间
        reportInfo.append(pluginAction).append("###");                                     //动作（请求插件类型）
        reportInfo.append(status).append("###");                                           //状态（请求结果）
        // Unlike getGeneralInfo, a null here is appended by StringBuilder as the text "null"; the
        // same holds for a null action, params or exception in the data, page, oper and custom
        // builders.
        reportInfo.append(exception);                                                                   //异常
        return reportInfo.toString();
    }

    /**
     * 数据信息请求上报
     *
     * @param startTime 开始时间
     * @param duration  持续时间
     * @param dataAction    请求接口
     * @param params    请求参数
     * @param status    状态（请求结果）
     * @param exception 异常，在请求结果为错误情况下，进行异常捕获
     */
    public static String gettDataRequestInfo(long startTime, long duration, String dataAction, String params, int status, String exception) throws PackageManager.NameNotFoundException{
        StringBuilder reportInfo = new StringBuilder();
        // A data record has eight fields: type 3, key, formatted start, duration, action, params,
        // status and exception.
        reportInfo.append(ReportType.data).append("###");                                //上报数据类型，data为数据访问
        reportInfo.append(getLogKey()).append("###");                                      //上报事物标识
        reportInfo.append(IpuCount.formatTime(startTime)).append("###");                                        //开始时间
        reportInfo.append(duration).append("###");                                         //持续时间
        reportInfo.append(dataAction).append("###");                                       //请求接口（动作）
        reportInfo.append(params).append("###");                                           //请求参数（接口参数）
        reportInfo.append(status).append("###");                                           //状态（请求结果）
        reportInfo.append(exception);                                                             //异常【在请求结果为错误情况下，进行异常捕获】
        return reportInfo.toString();
    }

    /**
     * 页面访问信息上报
     * @param startTime 开始时间
     * @param duration  持续时间
     * @param pageAction    请求页面
     * @param params    页面参数
     * @param status    状态（请求结果）
     * @param exception 异常，在请求结果为错误情况下，进行异常捕获
     */
    public static String getPageInfo(long startTime, long duration, String pageAction, String params, int status, String exception) throws PackageManager.NameNotFoundException {
        StringBuilder reportInfo = new StringBuilder();
        reportInfo.append(ReportType.page).append("###");                                //上报数据类型，page页面访问信息
        reportInfo.append(getLogKey()).append("###");                                      //上报事务标识
        reportInfo.append(IpuCount.formatTime(startTime)).append("###");                                        //开始时间
        reportInfo.append(duration).append("###");                                         //持续时间
        reportInfo.append(pageAction).append("###");                                       //请求页面（动作）
        reportInfo.append(params).append("###");                                           //页面参数
        reportInfo.append(status).append("###");                                           //状态（请求结果）
        reportInfo.append(exception);                                                             //异常
        return reportInfo.toString();
    }

    /**
     * 异常捕获上报
     * @param crashInfo 异常信息，外部拼接的异常信息
     */
    public static String getCrashInfo(String crashInfo) throws PackageManager.NameNotFoundException {
        StringBuilder reportInfo = new StringBuilder();
        reportInfo.append(ReportType.crash).append("###");                               //上报数据类型，crash为异常
        reportInfo.append(getLogKey()).append("###");                                      //上报事务标识
        // A crash record has four fields: type 4, key, the crash data from DeviceInfo and the
        // caller's text, with no timestamp of its own.
        reportInfo.append(DeviceInfo.getInstance().getCrashData()).append("###");          //崩溃基本信息
        reportInfo.append(crashInfo);                                                      //异常详细信息
        return reportInfo.toString();
    }


    /**
     * 用户行为信息上报
     * @param operType 事物类型
     * @param status 状态（请求结果）
     * @param exception 异常，在请求结果为错误情况下，进行异常捕获
     */
    public static String getOperInfo(String operType,int status, String exception) throws PackageManager.NameNotFoundException {
        StringBuilder operInfo = new StringBuilder();
        operInfo.append(ReportType.oper).append("###");                                   //上报数据类型，oper为用户行为
        operInfo.append(getLogKey()).append("###");                                       //上报事务标识
        // The oper record adds the IMEI, repeats the app name and package already inside the log
        // key, and stamps the time at which it is built rather than a start time taken from the
        // caller.
        operInfo.append(DeviceInfo.getInstance().getImei()).append("###");                //设备标识
        operInfo.append(AppInfo.getInstance().getAppName()).append("###");                //APP名称
        operInfo.append(AppInfo.getInstance().getPackageName()).append("###");            //APP包名
        operInfo.append(IpuCount.formatTime(IpuCount.currentTime())).append("###");                                 //上报时间
        operInfo.append(operType).append("###");                                          //动作（请求操作类型）
        operInfo.append(status).append("###");                                            //状态（请求结果）
        operInfo.append(exception);                                                                  //异常
        return operInfo.toString();
    }

    public static String getCustomInfo(String content) throws PackageManager.NameNotFoundException {
        StringBuilder reportInfo = new StringBuilder();
        // A custom record has four fields: type 6, key, the time at which it is built and the
        // caller's content.
        reportInfo.append(ReportType.custom).append("###");               //上报数据类型，custom为自定义
        reportInfo.append(getLogKey()).append("###");                     //上报事务标识
        reportInfo.append(IpuCount.formatTime(IpuCount.currentTime())).append("###");         //上报时间
        reportInfo.append(content);                               //内容
        return reportInfo.toString();
    }

    /**
     * The output order is app, device, then SIM and network, not the order in which the three are
     * fetched; the last part itself holds three "###"-joined fields.
     */
    public static String getStaticInfo() throws PackageManager.NameNotFoundException {
        String deviceInfo = DeviceInfo.getInstance().getDeviceInfo();
        String appInfo = AppInfo.getInstance().getAppInfo();
        String simandnetInfo = SimAndNetInfo.getInstance().getSimAndNetInfo();
        StringBuilder builder = new StringBuilder();
        builder.append(appInfo).append("###");
        builder.append(deviceInfo).append("###");
        builder.append(simandnetInfo);
        return builder.toString();
    }

    /**
     * These codes head each record and are also the argument taken by getReportFileName.
     */
    public static class ReportType {

        //0为用户行为信息 1为插件化信息  2为页面访问信息  3为数据访问信息  4为异常信息  5为设备信息，6为自定义信息
        public static final int oper = 0;
        public static final int plugin = 1;
        public static final int page = 2;
        public static final int data = 3;
        public static final int crash = 4;
        public static final int device = 5;
        public static final int custom = 6;

        /**
         * 读指定目录的文件夹
         * 获得所有待上报日志集合
         * @return 日志文件list集合
         * @throws IOException 
         */
        public static String[] getLogFiles() throws IOException {
            // This is the same sandbox "IpuCount" folder that cached report files are written
            // under.
            String directionInSandbox = MobileFileUtil
                    .getInstance().getDirectionInSandbox("IpuCount");
            File file = FileUtil.getFile(directionInSandbox);
            // File.list gives bare file names, not paths, in no guaranteed order, and returns null
            // when the path is not a directory or cannot be read.
            return file.list();
        }

        /**
         * 根据日志类型生成对应的日志文件名
         * @param type int值 详见ReportType(oper = 0;plugin = 1;page = 2;data = 3;crash = 4;device = 5)
         * @return 日志类型对应名称
         */
        public static String getReportFileName (int type) {
            // The custom type and any unknown type fall back to "COUNT_LOG".
            String result = "COUNT_LOG";
            // Example: type 3 gives "DATA_COUNT_LOG" and type 4 gives "CRASH_COUNT_LOG".
            switch (type){
                case oper:
                    result = "OPERATION_LOG";
                    break;
                case plugin:
                    result = "PLUGIN_COUNT_LOG";
                    break;
                case page:
                    result = "PAGE_COUNT_LOG";
                    break;
                case data:
                    result = "DATA_COUNT_LOG";
                    break;
                case crash:
                    result = "CRASH_COUNT_LOG";
                    break;
                case device:
                    result = "DEVICE_COUNT_LOG";
                    break;
                default:
                    break;
            }
            return result;
        }

    }

}
