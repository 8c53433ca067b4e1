/*
 * Measures the total file size of a directory tree as readable text, and deletes everything inside
 * the app's internal cache directory; both walk the tree recursively.
 */
package com.ai.ipu.sa.func;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存的统计与清理
 */
public class DataCleanManager {
	private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

	/**
	 * 目录（含子目录）中文件的总大小，以可读的形式返回，如 2.00KB
	 */
	public static String getCacheSize(File file) {
		double size = getFolderSize(file);
		int unit = 0;
		// Divides by 1024 until the value is under 1024 or the unit reaches TB. For example, 1536
		// bytes gives 1.50KB and 500 gives 500.00B. Locale.US keeps the decimal point a dot.
		while (size >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
	}

	/**
	 * 清除本应用内部缓存(/data/data/包名/cache)
	 */
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	private static long getFolderSize(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			// listFiles returns null for a plain file, which then counts its own length. A missing
			// path counts as 0.
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getFolderSize(child);
		}
		return size;
	}

	private static void deleteContents(File directory) {
		File[] children = directory.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children are emptied first because File.delete cannot remove a non-empty
				// directory. The cache directory itself is kept.
				deleteContents(child);
				child.delete();
			}
		}
	}
}
