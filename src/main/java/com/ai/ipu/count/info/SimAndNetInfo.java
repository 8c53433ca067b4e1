/*
 * Reads SIM and network details from the platform TelephonyManager for use in count reports.
 * getInstance returns one shared object but re-reads IpuCount's context and telephony service on
 * every call. IpuCount.init must therefore have set the context first, or the call fails on a null
 * context. getSimAndNetInfo joins the network type, the network operator name and the SIM operator
 * name with "###" for IpuCountReport.getStaticInfo.
 */
package com.ai.ipu.count.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ai.ipu.count.IpuCount;
import com.ai.ipu.mobile.net.NetInfoUtil;

public class SimAndNetInfo {

    private TelephonyManager telmanager;
    private Context context;

    private SimAndNetInfo() {
    }

    /**
     * The holder's static field is created when the holder class is first used, and class
     * initialization makes that happen only once.
     */
    private static class SimInfoInstance {
        private static SimAndNetInfo instance = new SimAndNetInfo();
    }

    public static SimAndNetInfo getInstance() {
        SimAndNetInfo instance = SimInfoInstance.instance;
        instance.context = IpuCount.getContext();
        instance.telmanager = (TelephonyManager) instance.context.getSystemService(Context.TELEPHONY_SERVICE);
        return instance;
    }

    /**
     * 获取IMSI
     * @return IMSI
     */
    public String getImsi() {
        return telmanager.getSubscriberId();
    }

    /**
     * 获取手机号码
     * @return 手机号码
     */
    public String getTel() {
        return telmanager.getLine1Number();
    }

    /**
     * 获取sim卡运营商数字编号
     * @return sim卡运营商数字编号
     */
    public String getSimOperator() {
        return telmanager.getSimOperator();
    }

    /**
     * 获取sim卡运营商名称
     * @return sim卡运营商名称
     */
    public String getSimOperatorName() {
        return telmanager.getSimOperatorName();
    }

    /**
     * 获取网络接入运营商编号
     * @return 网络接入运营商编号
     */
    public String getNetWorkOperator() {
        return telmanager.getNetworkOperator();
    }

    /**
     * 获取网络接入运营商名称
     * @return 网络接入运营商名称
     */
    public String getNetWorkOperatorName() {
        return telmanager.getNetworkOperatorName();
    }

    public String getOpetatorInfo() {
        String result = "";
        // A null IMSI and any unmatched prefix give the same fallback message, while "46000" and
        // "46002" share one label. Example: an IMSI starting "46001" gets the second label.
        String imsi = telmanager.getSubscriberId();
        if (imsi == null) {
            result = "无法查询运营商信息";
        } else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
            result = "中国移动";
        } else if (imsi.startsWith("46001")) {
            result = "中国联通";
        } else if (imsi.startsWith("46003")) {
            result = "中国电信";
        } else {
            result = "无法查询运营商信息";
        }

        return result;
    }

    /**
     * 获取网络类型
     * @return  网络类型
     */
    public String getNetType() {
        return NetInfoUtil.getNetType(context).getType().toString();
    }

    public String getSimAndNetInfo(){
        StringBuilder builder = new StringBuilder();
        // Separators are appended whatever the parts hold, so an empty operator name still leaves
        // its field, and a null one appears as "null".
        builder.append(getNetType()).append("###");
        builder.append(getNetWorkOperatorName()).append("###");
        builder.append(getSimOperatorName());
        return builder.toString();
    }
}
