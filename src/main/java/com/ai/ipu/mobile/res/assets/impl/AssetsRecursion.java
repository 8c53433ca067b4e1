/*
 * Walks an asset directory tree depth-first and hands each accepted file's stream to an
 * IAssetsFileOperation, together with its path relative to the starting directory. recursion must
 * be the entry point because it records baseDir, which _recursion needs to strip the prefix from
 * each path.
 */
package com.ai.ipu.mobile.res.assets.impl;

import android.content.Context;

import com.ai.ipu.mobile.app.ApplicationManager;
import com.ai.ipu.mobile.res.assets.IAssetsFileOperation;

import java.io.File;
import java.io.InputStream;

public class AssetsRecursion {
	private Context context;
	private IAssetsFileOperation fileOper;
	private String separator;
	private String baseDir;

	public AssetsRecursion(IAssetsFileOperation fileOper) {
		this.context = ApplicationManager.getContext();
		this.fileOper = fileOper;
		this.separator = File.separator;
	}

	public void recursion(String baseDir) throws Exception {
		this.baseDir = baseDir;
		_recursion(baseDir);
	}

	private void _recursion(String assetDir) throws Exception {
		String[] fileLists = this.context.getAssets().list(assetDir);

		for (String fileName : fileLists) {
			String filePath = assetDir + this.separator + fileName;
			// Any name without a dot is treated as a directory and descended into, and every name
			// with a dot as a file.
			if (!fileName.contains(".")) {
				_recursion(filePath);
			} else {
				if (fileOper.fileFliter(fileName)) {
					InputStream inputStream = this.context.getAssets().open(filePath);
					try {
						// The base directory prefix is stripped, so base www and www/js/a.js give
						// js/a.js. The stream is closed here whether fileDo returns or throws.
						fileOper.fileDo(inputStream, filePath.replace(this.baseDir + this.separator, ""));
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
					}
				}
			}
		}

	}

}
