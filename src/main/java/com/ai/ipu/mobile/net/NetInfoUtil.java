/*
 * Classifies the active connection as none, Wi-Fi, a mobile generation or unknown. It reads
 * ConnectivityManager's active network and, for links other than Wi-Fi, that network's radio
 * subtype. Each NetType carries the short text reported for it.
 */
package com.ai.ipu.mobile.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络信息工具
 */
public class NetInfoUtil {

    /**
     * 网络类型
     */
    public enum NetType {
        NONE("NONE"), WIFI("WIFI"), MOBILE_2G("2G"), MOBILE_3G("3G"), MOBILE_4G("4G"), MOBILE_5G("5G"), UNKNOWN("UNKNOWN");

        /**
         * The reported text differs from the constant name for mobile types; for example MOBILE_4G
         * reports 4G.
         */
        private final String type;

        NetType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * 当前连接的网络类型，移动网络按制式分为2G、3G、4G、5G
     */
    public static NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or a network that is still connecting, both count as NONE.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        // Every connection that is not Wi-Fi reaches this switch on its subtype. An LTE subtype
        // gives MOBILE_4G, and a subtype not listed here gives UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is counted with 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetType.MOBILE_4G;
            // NETWORK_TYPE_NR is the 5G New Radio type, added in API 29.
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetType.MOBILE_5G;
            default:
                return NetType.UNKNOWN;
        }
    }
}
