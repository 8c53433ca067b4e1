/*
 * Builds paths under the app's private files directory, using IpuCount's context.
 */
package com.ai.ipu.count.util;

import com.ai.ipu.count.IpuCount;

import java.io.File;

/**
 * 应用沙箱中的文件路径
 */
public class MobileFileUtil {

    private static final MobileFileUtil instance = new MobileFileUtil();

    private MobileFileUtil() {
    }

    public static MobileFileUtil getInstance() {
        return instance;
    }

    /**
     * 应用files目录下的路径
     *
     * @param name 相对files目录的路径
     */
    public String getDirectionInSandbox(String name) {
        // The name is appended after a single separator without normalizing, so log/a.txt gives
        // filesDir/log/a.txt. No directories are created.
        return IpuCount.getContext().getFilesDir() + File.separator + name;
    }
}
