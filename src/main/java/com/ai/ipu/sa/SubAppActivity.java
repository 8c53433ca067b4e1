/*
 * Activity for a sub-application. On the first run with a failed network check, it asks whether to
 * download before starting. Once running, it opens its index page with the session and user ids
 * held in memory cache. The index page comes from the INDEX_PAGE extra, falling back to the
 * indexPage server config value. An optional WELCOME_PAGE extra is shown as a loading page.
 * Opening the index page records, per current app id, that the sub-app has been opened.
 */
package com.ai.ipu.sa;

import android.os.Bundle;

import com.ai.ipu.mobile.app.MobileOperation;
import com.ai.mobile.im.util.MobileUtil;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;
import com.wade.mobile.app.AppRecord;
import com.wade.mobile.frame.IpuBasicApplication;
import com.wade.mobile.frame.activity.TemplateSubActivity;
import com.wade.mobile.frame.config.ServerConfig;
import com.wade.mobile.frame.multiple.MultipleManager;
import com.wade.mobile.frame.template.TemplateWebView;
import com.wade.mobile.func.MobileStorage;
import com.wade.mobile.func.MobileUI;
import com.wade.mobile.ui.comp.dialog.ConfirmBlockDialog;
import com.wade.mobile.util.Constant;

import java.util.HashMap;
import java.util.Map;

public class SubAppActivity extends TemplateSubActivity {
    // 记录子应用第一次打开标志
    private static Map<String, Boolean> firstStatus = new HashMap<String, Boolean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, so the application already points at this activity while the
        // base class starts up.
        if (getApplication() instanceof IpuBasicApplication) {
            ipuBasicApplication = (IpuBasicApplication) getApplication();
            ipuBasicApplication.setCurrentWadeMobile(this);
        }
        // Unlike the main activity, this uses a general network check rather than a wifi check;
        // declining the dialog exits the app.
        if (AppRecord.isFirst()) {
            // 第一次运行且网络检查未通过时提示用户是否继续下载应用
            if (!MobileUtil.checkNetWork(this)) {
                ConfirmBlockDialog wifiDialog = new ConfirmBlockDialog(this, "下载提醒",
                        "即将下载应用资源,连接wifi将为您节省流量,是否继续下载"
                );
                wifiDialog.show();
                if (wifiDialog.getResult() == ConfirmBlockDialog.Result.OK) {
                    super.onCreate(savedInstanceState);
                } else {
                    MobileOperation.exitApp();
                }
            } else {
                super.onCreate(savedInstanceState);
            }
        } else {
            super.onCreate(savedInstanceState);
        }

    }

    @Override
    protected void initActivity() throws Exception {
        // Session and user ids are read from memory cache, empty string when absent, and passed to
        // the page as parameters.
        IData param = new DataMap();
        MobileStorage cache = getPluginManager().getPlugin(
                MobileStorage.class);
        param.put("SESSION_ID", cache.getMemoryCache("SESSION_ID", ""));
        param.put("USER_ID", cache.getMemoryCache("USER_ID", ""));
        String indexPage = getIntent().getStringExtra("INDEX_PAGE");
        // The INDEX_PAGE extra takes precedence; the configured indexPage is used only when the
        // extra is absent.
        if (indexPage == null) {
            indexPage = ServerConfig.getInstance()
                    .getValue("indexPage");
        }
        MobileUI ui = getPluginManager().getPlugin(
                MobileUI.class);
        ui.openPage(indexPage, param);
        // Marks the current app id as already opened. The map is static, so the mark outlives this
        // activity instance within the process.
        firstStatus.put(MultipleManager.getCurrAppId(), false);
    }

    @Override
    protected boolean isInit() {
        return false;
    }

    /**
     * 加载进度框样式
     *
     * @return LoadingDialogStyle
     */
    @Override
    protected Constant.LoadingDialogStyle getLoadingDialogStyle() {
        return Constant.LoadingDialogStyle.HORIZONTAL;
    }

    @Override
    protected boolean setLoadingPage() {
        // Returns true only when a WELCOME_PAGE extra is present. In that case the URL is loaded
        // in a TemplateWebView, set as the content view, with scrollbars overlaid inside the
        // content.
        boolean showLoadingPage = false;
        // 启动参数中的欢迎页地址
        String url = getIntent().getStringExtra("WELCOME_PAGE");

        if (url != null) {
            showLoadingPage = true;
            TemplateWebView loadingView = new TemplateWebView(this);
            loadingView.loadUrl(url);
            loadingView.setScrollBarStyle(TemplateWebView.SCROLLBARS_INSIDE_OVERLAY);
            setContentView(loadingView);
        }
        return showLoadingPage;
    }
}
