/*
 * Runs the MobilePush plug-in against a real PushServer on a local socket. Results reach the page
 * from other threads, so awaitPage polls the web view's last loaded URL while idling the main
 * looper. The first test registers alice through the plug-in and plays bob over a raw socket with
 * the server's line protocol: REGISTER, SEND with URL-encoded text, and TEXT, REGISTERED or ERROR
 * replies. The second makes the connection fail and then drop, and uses a listener to learn which
 * thread waits before each retry.
 */
package com.ai.mobile.im.func;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.ai.ipu.sa.AppStart;
import com.ai.ipu.sa.MainActivity;
import com.ai.mobile.im.receiver.PushReceiverManager;
import com.ai.mobile.im.receiver.impl.ConnectListenerReceiver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class MobilePushTest {
    private static final int PORT = 15222; // push_port of mobile-config.xml
    private PushServer server;

    private void startServer() throws Exception {
        server = new PushServer(PORT);
        // The server runs on its own thread, and stopServer closes it after each test so the port
        // is free for the next one.
        new Thread(server).start();
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    /** waits (5 s at most) until the page has run the script */
    private static void awaitPage(MainActivity activity, String script) throws Exception {
        WebView page = activity.getCurrentWebView();
        // 500 passes of 10 ms give the 5 s limit; each pass idles the main looper so that work
        // posted from the push threads runs.
        for (int i = 0; i < 500 && !("javascript:" + script).equals(shadowOf(page).getLastLoadedUrl()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("javascript:" + script, shadowOf(page).getLastLoadedUrl());
    }

    /** Alice registers, texts go both ways to the page (escaped, with a notification), unregister closes */
    @Test
    public void pushBetweenAccounts() throws Exception {
        startServer();
        MainActivity activity = AppStart.main();
        MobilePush push = activity.getPluginManager().getPlugin(MobilePush.class);
        push.registerForPush(new JSONArray("[\"alice\"]"));
        awaitPage(activity, "WadeMobile.callback(\"连接成功\")");

        Socket bob = new Socket("127.0.0.1", PORT);
        // The read timeout turns a missing reply into a failure instead of a hang.
        bob.setSoTimeout(5000);
        BufferedReader in = new BufferedReader(new InputStreamReader(bob.getInputStream(), UTF_8));
        PrintWriter out = new PrintWriter(new OutputStreamWriter(bob.getOutputStream(), UTF_8), true);
        out.println("REGISTER bob");
        assertEquals("REGISTERED bob", in.readLine());
        push.sendText(new JSONArray("[\"bob\",\"hi\"]"));
        assertEquals("TEXT hi", in.readLine());
        awaitPage(activity, "WadeMobile.callback(\"hi\")");

        // The server is sent URL-encoded text, but the page receives it in escape() form, %uXXXX
        // for non-Latin characters and %20 for the space, inside the alert wrapper used until
        // setCallbackForPush names another function.
        out.println("SEND alice " + URLEncoder.encode("你好 1", UTF_8));
        awaitPage(activity, "(function(msg){alert(unescape(msg));})('%u4F60%u597D%201')");
        push.setCallbackForPush(new JSONArray("[\"PushIM.callback\"]"));
        out.println("SEND alice " + URLEncoder.encode("你好 2", UTF_8));
        awaitPage(activity, "(function(msg){PushIM.callback(unescape(msg));})('%u4F60%u597D%202')");
        List<Notification> shown = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("你好 2", shadowOf(shown.get(0)).getContentText());

        push.unregisterForPush(new JSONArray());
        awaitPage(activity, "WadeMobile.callback(\"链接销毁成功\")");
        String reply = "";
        // The unregister reaches the server asynchronously, so bob keeps sending until an ERROR
        // reply comes, at most 100 tries 20 ms apart.
        for (int i = 0; i < 100 && !reply.startsWith("ERROR"); i++) {
            Thread.sleep(20);
            out.println("SEND alice gone");
            reply = in.readLine();
        }
        assertEquals("ERROR alice is not registered", reply);
        bob.close();
    }

    /** With no server, or when the connection drops, the failure is reported and the connection tried again
     * (and the account registered again); stopping the activity destroys it */
    @Test
    public void failedConnectionIsRetried() throws Exception {
        AppStart.network(ConnectivityManager.TYPE_WIFI);
        ActivityController<Activity> controller = AppStart.launch().setup();
        MainActivity activity = (MainActivity) controller.get();
        // The listener records the thread that reported each failure, so the test can interrupt
        // that thread's wait instead of sleeping through it.
        BlockingQueue<Thread> failed = new LinkedBlockingQueue<>();
        PushReceiverManager.registerMessageListener(activity, new ConnectListenerReceiver() {
            @Override
            public void onConnectionFailed(Exception e) {
                failed.add(Thread.currentThread());
            }
        });
        activity.getPluginManager().getPlugin(MobilePush.class).registerForPush(new JSONArray("[\"alice\"]"));
        Thread sleeping = failed.poll(5, TimeUnit.SECONDS);
        try (ServerSocket dropping = new ServerSocket(PORT, 1, InetAddress.getByName("127.0.0.1"))) {
            sleeping.interrupt(); // ends MobilePush's 10 s sleep: its reconnect follows
            dropping.accept().close();
        }
        awaitPage(activity, "WadeMobile.callback(\"连接成功\")");
        Thread dropped = failed.poll(5, TimeUnit.SECONDS);
        // Blanking the page makes the next "连接成功" a new report rather than the earlier one.
        activity.getCurrentWebView().loadUrl("about:blank");
        startServer();
        dropped.interrupt();
        awaitPage(activity, "WadeMobile.callback(\"连接成功\")");
        // Pausing and stopping the activity is expected to destroy the connection.
        controller.pause().stop();
        awaitPage(activity, "WadeMobile.callback(\"链接销毁成功\")");
    }
}
