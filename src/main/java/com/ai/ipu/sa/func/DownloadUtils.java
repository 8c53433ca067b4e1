/*
 * Hands an APK download to the system DownloadManager, which fetches it in the background and
 * shows a notification during and after the download.
 */
package com.ai.ipu.sa.func;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 安装包下载工具，由系统的DownloadManager下载
 */
public class DownloadUtils {

	private Activity activity;

	public DownloadUtils(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 下载安装包到应用的下载目录
	 *
	 * @param url 下载地址
	 * @param saveName 保存的文件名
	 * @return 下载任务编号
	 */
	public long downloadAPK(String url, String saveName) {
		// The Request constructor accepts only http and https URIs and throws
		// IllegalArgumentException for any other scheme.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The file is saved as saveName inside getExternalFilesDir(DIRECTORY_DOWNLOADS), which
		// belongs to the app and is removed when the app is uninstalled.
		request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, saveName);
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// The returned ID is what identifies this download in later DownloadManager queries or
		// removals.
		return manager.enqueue(request);
	}
}
