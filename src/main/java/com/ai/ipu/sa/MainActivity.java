/*
 * Main template activity. At start it picks a theme by OS version and, on the first run without
 * wifi, asks whether to download resources. It then clears the workshop preferences. Back steps
 * through the FlipperLayout pages and asks to close on the start page. A new intent flagged
 * RE_LOGIN clears the page back stack and opens the template named by its ACTION extra. The
 * framework's own client upgrade is turned off.
 */
package com.ai.ipu.sa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ai.ipu.mobile.app.AppInfoUtil;
import com.ai.ipu.mobile.app.ApplicationManager;
import com.ai.ipu.mobile.app.MobileCheck;
import com.ai.ipu.mobile.app.MobileOperation;
import com.wade.mobile.app.AppRecord;
import com.wade.mobile.frame.IpuBasicApplication;
import com.wade.mobile.frame.activity.TemplateMainActivity;
import com.wade.mobile.frame.config.ServerConfig;
import com.wade.mobile.func.MobileUI;
import com.wade.mobile.ui.comp.dialog.ConfirmBlockDialog;
import com.wade.mobile.ui.view.FlipperLayout;
import com.wade.mobile.util.Constant;
import com.wade.mobile.util.Messages;

public class MainActivity extends TemplateMainActivity {
    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle saved) {
        // 初始化ApplicationManager
        ApplicationManager.initApplication(getApplication());
        // Holo Light without an action bar above FROYO, plain Light otherwise. The theme is set
        // before super.onCreate builds any views, so those views pick it up.
        if (AppInfoUtil.getOsVersionNumber() > Build.VERSION_CODES.FROYO) {
            setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        } else {
            setTheme(android.R.style.Theme_Light);
        }

        // On the first run without wifi, super.onCreate runs only if the user confirms; otherwise
        // the app is exited. getResult is read straight after show, so this relies on the dialog
        // blocking until the user answers.
        if (AppRecord.isFirst()) {
            // 第一次运行时则提示用户是否在非wifi的情况下下载应用
            if (!MobileCheck.checkWifiActive()) {
                ConfirmBlockDialog wifiDialog = new ConfirmBlockDialog(this, "下载提醒",
                        "即将下载应用资源,连接wifi将为您节省流量,是否继续下载"
                );
                wifiDialog.show();
                if (wifiDialog.getResult() == ConfirmBlockDialog.Result.OK) {
                    super.onCreate(saved);
                } else {
                    MobileOperation.exitApp();
                }
            } else {
                super.onCreate(saved);
            }
        } else {
            super.onCreate(saved);
        }

        // Runs on every create, after the first-run check, whatever its outcome.
        clearWorkShopVerify();
    }

    /**
     * 加载进度框样式
     */
    @Override
    protected Constant.LoadingDialogStyle getLoadingDialogStyle() {
        return Constant.LoadingDialogStyle.HORIZONTAL;
    }

    /**
     * 返回上一页，无法返回或处于首页时确认退出
     */
    @Override
    public void onBackPressed() {
        try {
            FlipperLayout mainView = getFlipperLayout();
            if (mainView != null) {
                // The start page name comes from the indexPage server config value.
                String startPage = ServerConfig.getInstance().getValue("indexPage");
                View currView = mainView.getCurrView();
                // Closing is offered when going back is impossible, no page is showing, or the
                // current page's tag equals the index page or Home. Otherwise the flipper goes
                // back one page.
                if (!mainView.isCanBack()
                        || currView == null
                        || startPage.equals(currView.getTag().toString())
                        || "Home".equals(currView.getTag().toString())
                        ) {
                    getWadeMobileClient().shutdownByConfirm(Messages.CONFIRM_CLOSE);
                } else {
                    mainView.back();
                }
            }
        } catch (Exception ex) {
            getWadeMobileClient().shutdownByConfirm(Messages.CONFIRM_CLOSE);
        }
    }

    private void clearWorkShopVerify() {
        // Removes every key in the private workshop preferences; commit writes them synchronously.
        SharedPreferences sp = getSharedPreferences("workshop", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.clear();
        spe.commit();
    }

    /**
     * 是否使用框架中的下载升级
     *
     * @param json
     * @throws PackageManager.NameNotFoundException
     */
    @Override
    protected boolean isUpdateClient(String json) throws PackageManager.NameNotFoundException {
        // Always false, so the framework's download-and-upgrade path is skipped for any JSON.
        return false;
    }

    /**
     * 使用外部通知打开特定页面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Registers this activity as the application's current one before the intent is handled.
        if (getApplication() instanceof IpuBasicApplication) {
            ipuBasicApplication = (IpuBasicApplication) getApplication();
            ipuBasicApplication.setCurrentWadeMobile(this);
        }
        // Only intents whose OPEN_FLAG is RE_LOGIN are handled. A missing MobileUI plugin or an
        // empty ACTION skips opening, and failures are logged rather than thrown.
        if (intent != null && "RE_LOGIN".equals(intent
                .getStringExtra("OPEN_FLAG"))) {
            MobileUI ui = null;
            try {
                ui = getPluginManager().getPlugin(MobileUI.class);
            } catch (Exception e1) {
                Log.e("IpuException", "获取MobileUI对象Error！！！");
                e1.printStackTrace();
            }
            String action = intent.getStringExtra("ACTION");

            if (ui != null && !TextUtils.isEmpty(action)) {
                try {
                    // The back stack is cleared first, so pages from before the re-login are not
                    // returned to from the opened template.
                    getFlipperLayout().clearBackStack();
                    ui.openTemplate(action, null);
                } catch (Exception e) {
                    Log.e("IpuException", "打开页面" + action + "Error！！！");
                    e.printStackTrace();
                }
            }
        }
    }
}
