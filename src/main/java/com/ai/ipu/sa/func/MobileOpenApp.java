/*
 * Launches other applications from the host app. IPU framework apps get their resources from
 * TemplateDownloader and open in SubAppActivity. Native apps start by package and class name, or
 * their APK is downloaded when that activity is missing. Remote URLs open in BrowserActivity with
 * session and user appended. initAppConfig must run before openNativeApp, which looks its app up
 * in nativeAppConfigs. openIpuApp switches MultipleManager into multiple mode, and
 * onActivityResult or reLogin switch it back.
 */
package com.ai.ipu.sa.func;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.ai.ipu.sa.BrowserActivity;
import com.ai.ipu.sa.MainActivity;
import com.ai.ipu.sa.SubAppActivity;
import com.ailk.common.data.IData;
import com.ailk.common.data.IDataset;
import com.ailk.common.data.impl.DataMap;
import com.ailk.common.data.impl.DatasetList;
import com.wade.mobile.app.IpuAppInfo;
import com.wade.mobile.frame.IWadeMobile;
import com.wade.mobile.frame.multiple.MultipleAppConfig;
import com.wade.mobile.frame.multiple.MultipleManager;
import com.wade.mobile.frame.plugin.Plugin;
import com.wade.mobile.frame.template.TemplateDownloader;
import com.wade.mobile.frame.template.TemplateManager;
import com.wade.mobile.func.MobileStorage;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * IPU原生框架App运行辅助插件，如原生方式运行IPU框架App、原生App等
 */
public class MobileOpenApp extends Plugin {

	/**
	 * Request codes for startActivityForResult; onActivityResult reacts to OPEN_IPU_APP only.
	 */
	private int OPEN_IPU_APP = 1;
	private int OPEN_NATIVE_APP = 2;

	/**
	 * Keyed by APP_ID; set to true once a resource download for that app has completed in this
	 * plugin instance, absent before that.
	 */
	private Map<String, Boolean> subAppOpenStatus = new HashMap<String, Boolean>();

	/**
	 * Replaced by a new instance on every openNativeApp call that needs a download.
	 */
	private DownloadUtils downloadUtils;

	/**
	 * Filled by initAppConfig from entries with APP_TYPE "N"; a later entry with the same APP_ID
	 * replaces the earlier one.
	 */
	private Map<String, NativeAppConfig> nativeAppConfigs = new HashMap<String, NativeAppConfig>();

	/**
	 * 构造函数
	 */
	public MobileOpenApp(IWadeMobile wademobile) {
		super(wademobile);
	}

	/**
	 * IPU原生框架方式打开App
	 */
	public void openIpuApp(final JSONArray ipuParam) throws Exception {

		// Read before initBasePath changes it, so MultipleManager keeps the host's original base
		// path.
		String originPath = TemplateManager.getBasePath();
		String data = ipuParam.getString(0);
		// An empty first argument ends the call with no callback or error; a missing one makes
		// getString throw.
		if (data == null || data.equals("")) {
			return;
		}
		final IData param = new DataMap(data);
		final String appId = param.getString("APP_ID");
		// The current app, multiple mode and base paths are set before either branch below, so
		// they are already in place before any download starts.
		MultipleManager.setCurrAppId(appId);
		MultipleManager.setMultiple(true);
		MultipleManager.setMultBasePath(originPath);
		TemplateManager.initBasePath(IpuAppInfo.getSdcardAppPath() + File.separator);

		// 已下载过资源的子应用直接打开，否则先更新资源
		if (subAppOpenStatus.get(appId) != null && subAppOpenStatus.get(appId) == true) {

			openSubApp(param);
		} else {
			// downloadComplete marks the app and then opens it, so a download that never completes
			// leaves the app neither marked nor opened.
			TemplateDownloader downloader = new TemplateDownloader(context) {

				@Override
				protected void downloadComplete() {

					subAppOpenStatus.put(appId, true);
					openSubApp(param);
				}
			};
			downloader.updateResource();
		}
	}

	/**
	 * 关闭子应用
	 */
	public void closeSubApp(JSONArray ipuParam) {

		// Both close methods just finish the activity this plugin belongs to; the arguments are
		// ignored.
		context.finish();
	}

	/**
	 * 关闭IPU框架类的应用
	 */
	public void closeIpuApp(JSONArray ipuParam) {

		context.finish();
	}

	/**
	 * Passes the page from MENU_PAGE_ACTION and the app ID; the result comes back to
	 * onActivityResult under OPEN_IPU_APP.
	 */
	private void openSubApp(IData param) {
		Intent intent = new Intent(wademobile.getActivity(), SubAppActivity.class);
		String indexPage = param.getString("MENU_PAGE_ACTION");
		intent.putExtra("INDEX_PAGE", indexPage);
		intent.putExtra("APP_ID", param.getString("APP_ID"));
		startActivityForResult(intent, OPEN_IPU_APP);
	}

	/**
	 * 原生方法打开App，未安装时下载安装包
	 */
	public void openNativeApp(JSONArray ipuParam) throws Exception {

		MobileStorage mobileStorage = this.wademobile.getPluginManager().getPlugin(MobileStorage.class);
		// The session ID falls back to "" and is handed to the native app below.
		String sessionId = (String) mobileStorage.getMemoryCache("SESSION_ID", "");

		String data = ipuParam.getString(0);
		if (data == null || data.equals("")) {
			return;
		}
		IData param = new DataMap(data);

		String appId = param.getString("APP_ID");
		String userId = param.getString("USER_ID");

		// An unknown APP_ID, including any call made before initAppConfig, reports an error and
		// stops.
		NativeAppConfig nativeAppConfig = nativeAppConfigs.get(appId);
		if (nativeAppConfig == null) {
			error("未找到App配置信息!");
			return;
		}

		String packageName = nativeAppConfig.getPackageName();
		String downloadUrl = nativeAppConfig.getDownloadUrl();
		// The APK file name is the text after the last slash, e.g. a URL ending in /files/demo.apk
		// gives demo.apk; with no slash lastIndexOf gives -1 and the whole URL is kept.
		String saveName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		String androidMainClass = param.getString("MENU_ANDROID_MAIN_CLASS");

		// The target is the package from the stored config plus the class from the call's
		// MENU_ANDROID_MAIN_CLASS; if that pair does not resolve, the APK is downloaded instead.
		if (checkActivity(context, packageName, androidMainClass)) {

			ComponentName cn = new ComponentName(packageName, androidMainClass);

			Bundle bundle = new Bundle();
			// 传递参数
			// 传递会话session编号
			bundle.putString("SESSION_ID", sessionId);
			// 传递用户账号
			bundle.putString("USER_ID", userId);

			Intent intent = new Intent();
			intent.setComponent(cn);
			intent.putExtras(bundle);
			startActivityForResult(intent, OPEN_NATIVE_APP);
		} else {
			downloadUtils = new DownloadUtils(context);
			downloadUtils.downloadAPK(downloadUrl, saveName);
		}
	}

	/**
	 * 初始化App配置
	 */
	public void initAppConfig(final JSONArray params) throws Exception {

		String apps = params.optString(0);
		if (isNull(apps)) {
			error("App配置信息初始化异常!");
		} else {
			IDataset appDatas = new DatasetList(apps);
			for (Object object : appDatas) {
				IData appData = (IData) object;
				// Entries of type "I" go to MultipleManager and entries of type "N" to
				// nativeAppConfigs, both keyed by APP_ID; any other type is skipped.
				if ("I".equals(appData.getString("APP_TYPE"))) {
					MultipleAppConfig multipleAppConfig = new MultipleAppConfig(appData.getString("APP_REQUEST_HOST"),
							appData.getString("APP_REQUEST_PATH"), appData.getString("APP_REQUEST_SERVLET"),
							appData.getString("APP_PATH"));
					MultipleManager.putAppConfig(appData.getString("APP_ID"), multipleAppConfig);
				} else if ("N".equals(appData.getString("APP_TYPE"))) {
					nativeAppConfigs.put(appData.getString("APP_ID"),
							new NativeAppConfig(appData.getString("ANDROID_PACKAGE_NAME"),
									appData.getString("ANDROID_DOWNLOAD_URL"),
									appData.getString("ANDROID_APP_VERSION")));
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a returning IPU sub-app turns multiple mode off; results from native apps and the
		// browser are ignored.
		if (requestCode == OPEN_IPU_APP) {
			MultipleManager.setMultiple(false);
		}
	}

	/**
	 * 重新登录
	 */
	public void reLogin(JSONArray params) throws Exception {

		String action = params.optString(0, "Login");

		Intent intent = new Intent();
		intent.putExtra("ACTION", action);
		intent.putExtra("OPEN_FLAG", "RE_LOGIN");
		intent.setComponent(new ComponentName(wademobile.getActivity(), MainActivity.class));
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and finishes the
		// activities above it; ACTION defaults to "Login".
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Multiple mode is cleared here too, not only in onActivityResult.
		MultipleManager.setMultiple(false);

		wademobile.getActivity().startActivity(intent);
	}
	
	
	/**
	 * 打开外部远程URL地址，并附加会话编号与用户账号
	 */
	public void openRemoteURL(JSONArray params) throws Exception {
		MobileStorage mobileStorage = this.wademobile.getPluginManager().getPlugin(MobileStorage.class);
		String sessionId = (String) mobileStorage.getMemoryCache("SESSION_ID", "");
		String data = params.getString(0);
		if (data == null || data.equals("")) {
			return;
		}
		String userId = params.optString(1, "");
		String remoteUrl = params.optString(0, "");
		
		Intent intent = new Intent(wademobile.getActivity(), BrowserActivity.class);

		// The separator depends on an existing '?': with session s1 and user u1, page/p becomes
		// page/p?SESSION_ID=s1&USER_ID=u1, while page/p?a=1 gets &SESSION_ID=s1&USER_ID=u1
		// appended.
		if (remoteUrl.indexOf("?") > -1) {
			remoteUrl += "&SESSION_ID="+URLEncoder.encode(sessionId, "UTF-8")+"&USER_ID="+URLEncoder.encode(userId, "UTF-8");
		} else {
			remoteUrl += "?SESSION_ID="+URLEncoder.encode(sessionId, "UTF-8")+"&USER_ID="+URLEncoder.encode(userId, "UTF-8");
		}

		Log.e("-------------------", params.optString(0, ""));
		intent.putExtra("remote_url", remoteUrl);
		// Request code 0 matches neither constant, so onActivityResult does nothing for it.
		startActivityForResult(intent, 0);
	}

	/**
	 * 原生App配置信息
	 */
	static class NativeAppConfig {
		/** App包名 **/
		private String packageName;
		/** App下载地址 **/
		private String downloadUrl;
		/** APP的版本信息 **/
		private String appVersion;

		/**
		 * Holds one native app's package, download URL and version; openNativeApp reads the
		 * package and URL.
		 */
		public NativeAppConfig(String packageName, String downloadUrl, String appVersion) {
			this.packageName = packageName;
			this.downloadUrl = downloadUrl;
			this.appVersion = appVersion;
		}

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public String getDownloadUrl() {
			return downloadUrl;
		}

		public void setDownloadUrl(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}

		public String getAppVersion() {
			return appVersion;
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}
	}

	/**
	 * 判断指定Activity是否存在于系统中
	 * 
	 * @param context
	 * @param packageName 包名
	 * @param className Activity类名
	 */
	public boolean checkActivity(Activity context, String packageName, String className) {

		Intent intent = new Intent();
		intent.setClassName(packageName, className);
		PackageManager packageManager = context.getPackageManager();
		// resolveActivity returns null when no installed activity matches this explicit package
		// and class, and that is the only case that returns false.
		ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);

		if (resolveInfo == null) {
			// 说明系统中不存此activity
			return false;
		}

		return true;
	}
}
