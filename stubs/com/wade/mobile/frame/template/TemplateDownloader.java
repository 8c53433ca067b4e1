/* Stand-in for the hybrid web-container framework's resource downloader: no resource server here, so
 * updating only makes the template folder ready, then reports completion (see README, stubs). */
package com.wade.mobile.frame.template;

import android.content.Context;

import java.io.File;

public class TemplateDownloader {
    protected final Context context;

    public TemplateDownloader(Context context) {
        this.context = context;
    }

    public void updateResource() {
        String basePath = TemplateManager.getBasePath();
        if (basePath.startsWith(File.separator)) {
            new File(basePath).mkdirs();
        }
        downloadComplete();
    }

    protected void downloadComplete() {
    }
}
