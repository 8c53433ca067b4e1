/*
 * Launches a single-code or multi-code capture screen and returns the text it sends back to the
 * calling script, or encodes a string as a QR bitmap and returns it as a string. Each scan method
 * records its mode in scanStyle before it calls startActivityForResult, and onActivityResult reads
 * that field to pick a branch. Both modes use request code 0, so only the field tells them apart.
 * createQrCode runs at once and never touches scanStyle.
 */
package com.ai.ipu.scan.func;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ai.ipu.mobile.ui.image.MobileGraphics;
import com.ai.ipu.scan.activity.CaptureMultipleActivity;
import com.ai.ipu.scan.activity.CaptureSingleActivity;
import com.ai.ipu.scan.encoding.EncodingHandler;
import com.wade.mobile.frame.IWadeMobile;
import com.wade.mobile.frame.plugin.Plugin;

import org.json.JSONArray;

/**
 * 扫描二维码 插件
 */
public class IpuScan extends Plugin {
	
	/**
	 * Each scan call overwrites this field. It must be set before a result arrives, because
	 * onActivityResult switches on it.
	 */
	private ScanStyle scanStyle; // 扫描方式
	
	/**
	 * Written only in onActivityResult and holds the last value passed to callback.
	 */
	private String scanResult;
	
	
    private enum ScanStyle {
        /** 单扫 */
        single,
        /** 多扫 */
        multiple,
        /** 动态二维码生成 */
        createQrCode,
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 只处理 resultCode 为 RESULT_OK （-1）的返回，其余情况（如用户直接返回）不回调
        if (resultCode == Activity.RESULT_OK) {
            // The single and multiple branches read the same extra. Any other mode falls through
            // to default and gives no callback.
            switch (scanStyle) {
                // 单扫
                case single:
                    // Reads the string extra that the capture activity returned under the key
                    // "CALLBACK_RESULT".
                    scanResult = data.getExtras().getString("CALLBACK_RESULT");
                    callback(scanResult);
                    break;
                // 多扫
                case multiple:
                    scanResult = data.getExtras().getString("CALLBACK_RESULT");
                    callback(scanResult);
                    break;
                default:
                    break;
            }
        }
    }
	
	/**
	 * 构造函数
	 * 
	 * @param wademobile 平台对象Wade 框架自带
	 */
	public IpuScan(IWadeMobile wademobile) {
		super(wademobile);
	}
	
	// 扫描单个二维码
    
    public void scanSingle(JSONArray param) throws Exception {

        // Entry point called by the framework. The JSON arguments are ignored.
        scanSingle();
    }

    public void scanSingle() {
        scanStyle = ScanStyle.single;
        Intent intent = new Intent(context, CaptureSingleActivity.class);
        // Request code 0 is shared with scanMultiple.
        startActivityForResult(intent, 0);
    }

    // 扫描多个二维码
    
    public void scanMultiple(JSONArray param) throws Exception {

        // The JSON arguments are ignored here too.
        scanMultiple();
    }

    public void scanMultiple() {
        scanStyle = ScanStyle.multiple;
        Intent intent = new Intent(context, CaptureMultipleActivity.class);
        startActivityForResult(intent, 0);
    }

    // 根据字串参数生成二维码图标，以字符串返回
   
    public void createQrCode(JSONArray param) throws Exception {
        // The first array element is the text to encode. org.json's getString throws JSONException
        // if that element is missing.
        String contentString = param.getString(0);
        // When isNull(contentString) is true, the method returns without calling callback, so the
        // script gets no reply.
        if (!isNull(contentString)) {
            // The size argument is fixed at 350 for every request, and callers cannot change it.
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(contentString, 350);
            // 将Bitmap转换为字符串
            String outString = MobileGraphics.bitmapToString(qrCodeBitmap);
            callback(outString);
        }
    }
	


}
