/*
 * Exercises the page-facing plug-ins MobileOpenApp, AppMenuSettingPlugin and OpenFiles on a
 * started MainActivity. Before each test, start stores SESSION_ID=s1 in the memory cache, and the
 * remote URL and native app tests expect that session to be passed on. Plug-in results are read
 * from the last URL the current web view loaded, where they arrive as
 * javascript:WadeMobile.callback(...) or WadeMobile.error(...) calls. Activities the plug-ins
 * start are read from the main activity's shadow.
 */
package com.ai.ipu.sa.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.ai.ipu.sa.AppStart;
import com.ai.ipu.sa.BrowserActivity;
import com.ai.ipu.sa.MainActivity;
import com.ai.ipu.sa.SubAppActivity;
import com.wade.mobile.frame.IpuBasicApplication;
import com.wade.mobile.frame.multiple.MultipleManager;
import com.wade.mobile.frame.template.TemplateManager;
import com.wade.mobile.func.MobileStorage;
import com.wade.mobile.func.MobileUI;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PagePluginsTest {
    private MainActivity main;
    private MobileOpenApp openApp;

    @Before
    public void start() throws Exception {
        main = AppStart.main();
        openApp = main.getPluginManager().getPlugin(MobileOpenApp.class);
        main.getPluginManager().getPlugin(MobileStorage.class).setMemoryCache(new JSONArray("[\"SESSION_ID\",\"s1\"]"));
    }

    /**
     * Wraps plain values as the JSONArray a plug-in method takes; JSON objects are passed as their
     * text.
     */
    private static JSONArray args(Object... values) {
        return new JSONArray(java.util.Arrays.asList(values));
    }

    private String page() {
        return shadowOf((WebView) main.getCurrentWebView()).getLastLoadedUrl();
    }

    /**
     * Removes the next started-for-result intent from the shadow's queue, so each call consumes
     * one; with nothing queued, .intent would dereference null.
     */
    private Intent started() {
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** Re-login clears the back stack of the running MainActivity and opens the ACTION page */
    @Test
    public void reLoginOpensLoginOnRunningMain() throws Exception {
        // The activity is built from its own controller, so the intent that reLogin starts can be
        // delivered back through newIntent, the way a running singleTask activity receives it.
        ActivityController<MainActivity> controller = ActivityController.of(new MainActivity());
        main = controller.setup().get();
        main.getPluginManager().getPlugin(MobileUI.class).openPage("Detail", null);
        main.getPluginManager().getPlugin(MobileOpenApp.class).reLogin(new JSONArray());

        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityInfo info = main.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // The launch mode is checked because delivering the intent to the running activity instead
        // of creating a new one depends on singleTask.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        controller.newIntent(intent);
        assertEquals("Login", main.getFlipperLayout().getCurrView().getTag());
        assertEquals("file:///android_asset/www/Login.html", page());
        // Opening the asset proves www/Login.html exists; isCanBack being false shows the earlier
        // Detail page left the back stack.
        main.getAssets().open("www/Login.html").close();
        assertFalse(main.getFlipperLayout().isCanBack());
    }

    /** Cache size, clearing, version, and the text-size snippet that the next start puts in pages */
    @Test
    public void menuSettings() throws Exception {
        AppMenuSettingPlugin settings = main.getPluginManager().getPlugin(AppMenuSettingPlugin.class);
        new File(main.getCacheDir(), "sub").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "sub/a.bin"));
        // The cache holds 2048 bytes in a subfolder, and "2.00KB" is 2048 / 1024 with two
        // decimals, so the size counts nested files.
        out.write(new byte[2048]);
        out.close();
        settings.getCacheSize(null);
        assertEquals("javascript:WadeMobile.callback(\"2.00KB\")", page());
        settings.clearCache(null);
        assertEquals("javascript:WadeMobile.callback(\"suc\")", page());
        // clearCache must leave the cache directory empty, subfolder included.
        assertEquals(0, main.getCacheDir().list().length);
        settings.getAppVersion(null);
        assertEquals("javascript:WadeMobile.callback(\"1.0\")", page());

        settings.changeTextSize(args("l"));
        assertEquals("设置成功，应用下次重启后生效！", ShadowToast.getTextOfLatestToast());
        String snippet = main.getSharedPreferences("IpuSharedPre", Context.MODE_PRIVATE).getString("code_snippet", "");
        assertTrue(snippet, snippet.contains("setAttribute('size','l')"));
        ((IpuBasicApplication) main.getApplication()).onCreate();
        // The application's onCreate just above repeats the start. The page opened next should
        // then carry the stored snippet once its page finishes, so the test fires onPageFinished
        // itself and looks for the snippet in the last loaded URL.
        main.getPluginManager().getPlugin(MobileUI.class).openPage("Next", null);
        WebView next = main.getCurrentWebView();
        shadowOf(next).getWebViewClient().onPageFinished(next, page());
        assertTrue(page().contains("setAttribute('size','l')"));
    }

    /** "I" apps go to MultipleManager, "N" apps open when installed, else download; empty → error */
    @Test
    public void appConfigAndNativeApps() throws Exception {
        openApp.initAppConfig(new JSONArray());
        assertEquals("javascript:WadeMobile.error(\"App配置信息初始化异常!\")", page());
        openApp.initAppConfig(args("[{\"APP_ID\":\"i1\",\"APP_TYPE\":\"I\",\"APP_REQUEST_HOST\":\"h\",\"APP_REQUEST_PATH\":\"p\","
                + "\"APP_REQUEST_SERVLET\":\"s\",\"APP_PATH\":\"a\"},{\"APP_ID\":\"n1\",\"APP_TYPE\":\"N\",\"ANDROID_PACKAGE_NAME\":\"com.other\","
                + "\"ANDROID_DOWNLOAD_URL\":\"http://127.0.0.1/apk/other.apk\",\"ANDROID_APP_VERSION\":\"2\"}]"));
        assertEquals("s", MultipleManager.getAppConfig("i1").requestServlet);

        JSONArray open = args("{\"APP_ID\":\"n1\",\"USER_ID\":\"u1\",\"MENU_ANDROID_MAIN_CLASS\":\"com.other.Main\"}");
        // com.other is not installed yet, so opening n1 enqueues a download of its
        // ANDROID_DOWNLOAD_URL, saved under the URL's last segment, other.apk.
        openApp.openNativeApp(open);
        DownloadManager downloads = main.getSystemService(DownloadManager.class);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(Uri.parse("http://127.0.0.1/apk/other.apk"), shadowOf(request).getUri());
        assertEquals("other.apk", shadowOf(request).getDestination().getLastPathSegment());

        // Once the package manager knows com.other.Main, the same call starts
        // MENU_ANDROID_MAIN_CLASS instead, passing the cached session and the USER_ID argument.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.other", "com.other.Main"));
        openApp.openNativeApp(open);
        Intent intent = started();
        assertEquals("com.other.Main", intent.getComponent().getClassName());
        assertEquals("s1", intent.getStringExtra("SESSION_ID"));
        assertEquals("u1", intent.getStringExtra("USER_ID"));
    }

    /** The first open updates resources, then SubAppActivity; a second skips the update; the result ends multiple mode */
    @Test
    public void openAndCloseIpuApp() throws Exception {
        String mainPath = TemplateManager.getBasePath();
        JSONArray open = args("{\"APP_ID\":\"i2\",\"MENU_PAGE_ACTION\":\"Menu\"}");
        openApp.openIpuApp(open);
        // After openIpuApp, TemplateManager's base path points at the app's own directory, which
        // the first open creates.
        File appDir = new File(TemplateManager.getBasePath());
        assertTrue(appDir.isDirectory());
        Intent intent = started();
        assertEquals(SubAppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Menu", intent.getStringExtra("INDEX_PAGE"));
        assertEquals("i2", intent.getStringExtra("APP_ID"));
        assertTrue(MultipleManager.isMultiple());

        // Delivering RESULT_OK for the SubAppActivity request must end multiple mode and restore
        // the base path saved before the open.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        assertFalse(MultipleManager.isMultiple());
        assertEquals(mainPath, TemplateManager.getBasePath());

        // The directory is deleted before the second open and must still be missing afterwards,
        // which shows the resource update was skipped.
        appDir.delete();
        openApp.openIpuApp(open);
        assertEquals("Menu", started().getStringExtra("INDEX_PAGE"));
        assertFalse(appDir.exists());
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        openApp.closeSubApp(null);
        assertTrue(main.isFinishing());
    }

    /** Remote urls get the session and user; local files open with ACTION_VIEW */
    @Test
    public void remoteUrlAndLocalFile() throws Exception {
        // The second argument is the user id. The cached session and that id are appended with ?
        // or &, depending on whether the URL already has a query, and a missing user gives an
        // empty USER_ID.
        openApp.openRemoteURL(args("http://127.0.0.1/a", "u1"));
        Intent browser = started();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a?SESSION_ID=s1&USER_ID=u1", browser.getStringExtra("remote_url"));
        openApp.openRemoteURL(args("http://127.0.0.1/a?x=1"));
        assertEquals("http://127.0.0.1/a?x=1&SESSION_ID=s1&USER_ID=", started().getStringExtra("remote_url"));
        // An empty URL must start nothing, so the queue is read directly: started() would
        // dereference null here.
        openApp.openRemoteURL(args(""));
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        main.getPluginManager().getPlugin(OpenFiles.class).openLocalFile(args("file:///sdcard/a.pdf"));
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("file:///sdcard/a.pdf"), view.getData());
    }
}
