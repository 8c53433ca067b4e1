/* Stand-in for the hybrid web-container framework's app paths (see README, stubs). */
package com.wade.mobile.app;

import com.wade.mobile.frame.IpuBasicApplication;
import com.wade.mobile.frame.multiple.MultipleManager;

import java.io.File;

public class IpuAppInfo {

    /** the current sub-app's folder on external storage */
    public static String getSdcardAppPath() {
        File root = IpuBasicApplication.getInstance().getExternalFilesDir(null);
        return new File(root, "apps" + File.separator + MultipleManager.getCurrAppId()).getPath();
    }
}
