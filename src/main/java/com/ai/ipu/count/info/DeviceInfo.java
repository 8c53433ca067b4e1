/*
 * Gathers device facts for reporting from the context held by IpuCount: network availability, a
 * stable identifier, the IMEI, and two ###-joined summary lines, one for crashes and one
 * describing the device. Every call reads the values again; nothing is cached.
 */
package com.ai.ipu.count.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ai.ipu.count.IpuCount;
import com.ai.ipu.mobile.device.DeviceInfoUtil;
import com.ai.mobile.im.util.MobileUtil;

import java.util.UUID;

/**
 * 设备信息：网络状态、设备标识、崩溃时的设备信息、设备基本信息，取自IpuCount的context
 */
public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * 是否有可用网络
     */
    public boolean isNetworkConnected() {
        return MobileUtil.checkNetWork(IpuCount.getContext());
    }

    /**
     * 设备唯一标识：由ANDROID_ID生成的UUID，同一设备上不变
     */
    public String getUUID() {
        String androidId = Settings.Secure.getString(IpuCount.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // nameUUIDFromBytes gives a name-based version 3 UUID from an MD5 hash, so the same
        // ANDROID_ID always maps to the same UUID. getBytes uses the platform default charset.
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }

    /**
     * 设备IMEI，系统不允许读取时为null
     */
    public String getImei() {
        TelephonyManager telmanager = (TelephonyManager) IpuCount.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device ID needs the phone-state permission. Without it a SecurityException
        // is thrown and turned into null.
        try {
            return telmanager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 崩溃基本信息：崩溃时间###设备型号###系统版本
     */
    public String getCrashData() {
        StringBuilder builder = new StringBuilder();
        // The time comes from IpuCount's clock and formatter, so its text form is decided there.
        builder.append(IpuCount.formatTime(IpuCount.currentTime())).append("###");
        builder.append(Build.MODEL).append("###");
        builder.append(Build.VERSION.RELEASE);
        return builder.toString();
    }

    /**
     * 设备基本信息：IMEI###品牌###型号###系统版本###API级别###屏幕分辨率###IP地址
     */
    public String getDeviceInfo() {
        DisplayMetrics metrics = IpuCount.getContext().getResources().getDisplayMetrics();
        StringBuilder builder = new StringBuilder();
        // A null IMEI is appended as the text null, which keeps the field count unchanged.
        builder.append(getImei()).append("###");
        builder.append(Build.BRAND).append("###");
        builder.append(Build.MODEL).append("###");
        builder.append(Build.VERSION.RELEASE).append("###");
        builder.append(Build.VERSION.SDK_INT).append("###");
        // The resolution is width*height in pixels for the current orientation, for example
        // 1080*2340.
        builder.append(metrics.widthPixels).append("*").append(metrics.heightPixels).append("###");
        builder.append(DeviceInfoUtil.getIP());
        return builder.toString();
    }
}
