/*
 * Exposes app-settings actions to the plugin framework: each public method takes the call's
 * JSONArray arguments and works on the host context, reading the cache directory, the package info
 * or the shared preferences. It then reports back either through callback or through a toast hint.
 * The methods share no state and can be called in any order.
 */
package com.ai.ipu.sa.func;

import android.content.pm.PackageManager;
import android.widget.Toast;

import com.ai.ipu.mobile.data.SharedPrefUtil;
import com.ai.ipu.mobile.ui.HintUtil;
import com.wade.mobile.frame.IWadeMobile;
import com.wade.mobile.frame.config.MobileConfig;
import com.wade.mobile.frame.plugin.Plugin;

import org.json.JSONArray;

/**
 * 菜单设置插件，提供菜单基本设置功能
 */
public class AppMenuSettingPlugin extends Plugin {

	public AppMenuSettingPlugin(IWadeMobile wademobile) {
		super(wademobile);
	}

	/**
	 * 获取缓存大小
	 */
	public void getCacheSize(JSONArray params) throws Exception {
		String cacheSize = DataCleanManager.getCacheSize(context.getCacheDir());
		callback(cacheSize);
	}

	/**
	 * 清空缓存
	 */
	public void clearCache(JSONArray params) throws Exception {
		DataCleanManager.cleanInternalCache(context);
		callback("suc");
	}

	/**
	 * 获取应用版本
	 */
	public void getAppVersion(JSONArray params) throws Exception {
		String version = context.getPackageManager().getPackageInfo(
				context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		callback(version);
	}

    /**
     * 调整应用页面字体大小
     */
    public void changeTextSize(JSONArray params) throws Exception {
        // The first argument defaults to "m"; it becomes the value of the size attribute set on
        // the page's html element.
        String size = params.optString(0, "m");
        // Boolean.valueOf yields true only for the text "true" (any case), so the default "false"
        // and any other value take the else branch.
        Boolean isChangeFontSize = Boolean.valueOf(MobileConfig.getInstance().getConfigValue("insertSnippet", "false"));
        if(isChangeFontSize) {
            // The stored script does not touch the current page, which is why the tip says the
            // change applies after a restart.
            SharedPrefUtil.put("IpuSharedPre", "code_snippet", "<script>document.getElementsByTagName('html')[0].setAttribute('size','" + size + "');</script>");
            HintUtil.tip(context, "设置成功，应用下次重启后生效！", Toast.LENGTH_SHORT);
        } else {
            HintUtil.tip(context, "请在mobile-config.xml中配置insertSnippet属性！", Toast.LENGTH_SHORT);
        }

    }

}
