/* Stand-in for the hybrid web-container framework's main activity: a FlipperLayout of pages, opening indexPage (see README, stubs). */
package com.wade.mobile.frame.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.wade.mobile.app.AppRecord;
import com.wade.mobile.frame.IpuBasicApplication;
import com.wade.mobile.frame.WadeMobileClient;
import com.wade.mobile.frame.config.ServerConfig;
import com.wade.mobile.frame.template.TemplateDownloader;
import com.wade.mobile.frame.template.TemplateWebView;
import com.wade.mobile.func.MobileUI;
import com.wade.mobile.ui.view.FlipperLayout;
import com.wade.mobile.util.Constant;

public abstract class TemplateMainActivity extends WadeMobileActivity {
    /** how long a welcome page shows before the first page */
    public static final long WELCOME_MILLIS = 2000;
    protected IpuBasicApplication ipuBasicApplication;
    private FlipperLayout flipperLayout;
    private WadeMobileClient wadeMobileClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ipuBasicApplication = (IpuBasicApplication) getApplication();
        ipuBasicApplication.setCurrentWadeMobile(this);
        flipperLayout = new FlipperLayout(this);
        wadeMobileClient = new WadeMobileClient(this);
        try {
            if (isInit() && isUpdateClient("{}")) {
                final ProgressDialog progress = new ProgressDialog(this);
                progress.setProgressStyle(getLoadingDialogStyle() == Constant.LoadingDialogStyle.HORIZONTAL
                        ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
                progress.show();
                new TemplateDownloader(this) {
                    @Override
                    protected void downloadComplete() {
                        progress.dismiss();
                    }
                }.updateResource();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getClass().getSimpleName(), "update check failed", e);
        }
        if (setLoadingPage()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    start();
                }
            }, WELCOME_MILLIS);
        } else {
            start();
        }
    }

    private void start() {
        setContentView(flipperLayout);
        try {
            initActivity();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "first page failed", e);
        }
        AppRecord.recordStart();
    }

    /** opens the server config's indexPage */
    protected void initActivity() throws Exception {
        getPluginManager().getPlugin(MobileUI.class).openPage(ServerConfig.getInstance().getValue("indexPage"), null);
    }

    protected boolean isInit() {
        return true;
    }

    /** true: the framework updates the client's resources */
    protected boolean isUpdateClient(String json) throws PackageManager.NameNotFoundException {
        return false;
    }

    protected Constant.LoadingDialogStyle getLoadingDialogStyle() {
        return Constant.LoadingDialogStyle.SPINNER;
    }

    /** true when a welcome page was set as content */
    protected boolean setLoadingPage() {
        return false;
    }

    public FlipperLayout getFlipperLayout() {
        return flipperLayout;
    }

    public WadeMobileClient getWadeMobileClient() {
        return wadeMobileClient;
    }

    public TemplateWebView getCurrentWebView() {
        View page = flipperLayout == null ? null : flipperLayout.getCurrView();
        return page instanceof TemplateWebView ? (TemplateWebView) page : null;
    }
}
