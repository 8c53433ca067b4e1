/*
 * Opens the URI given as the first argument with ACTION_VIEW, so the system chooses which app
 * shows it; the result uses request code 0.
 */
package com.ai.ipu.sa.func;

import android.content.Intent;
import android.net.Uri;

import com.wade.mobile.frame.IWadeMobile;
import com.wade.mobile.frame.plugin.Plugin;

import org.json.JSONArray;

/**
 * 用系统应用打开本地文件
 */
public class OpenFiles extends Plugin {

	public OpenFiles(IWadeMobile wademobile) {
		super(wademobile);
	}


	
	public void openLocalFile(JSONArray param) throws Exception {
		String url = param.getString(0);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivityForResult(intent, 0);
		
		
	}

	
	

}
