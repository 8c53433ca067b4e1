/*
 * Tests the IpuScan plug-in end to end. A scan call starts a capture activity, and capture builds
 * it from the recorded intent and brings up its camera preview. show feeds the camera a synthetic
 * frame holding a QR code. finishCapture tears the activity down and hands its result to
 * MainActivity, and callback reads the value then passed to the page. A camera is registered
 * before each test so that one exists to open.
 */
package com.ai.ipu.scan.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.ai.ipu.sa.AppStart;
import com.ai.ipu.sa.MainActivity;
import com.ai.ipu.scan.R;
import com.ai.ipu.scan.activity.CaptureSingleActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class IpuScanTest {
    private MainActivity main;
    private IpuScan scan;
    private Intent request;
    private ActivityController<Activity> capture;
    private Camera camera;

    @Before
    public void start() throws Exception {
        main = AppStart.main();
        scan = main.getPluginManager().getPlugin(IpuScan.class);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /** starts the activity the plug-in asked for; its preview surface comes up */
    private Activity capture() throws Exception {
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        // The class comes from the started intent, so single and multiple scans each build the
        // activity the plug-in chose. The camera field is read through CaptureSingleActivity, so
        // either activity is expected to be one.
        Class<Activity> type = (Class<Activity>) Class.forName(request.getComponent().getClassName());
        capture = Robolectric.buildActivity(type, request).setup();
        SurfaceView preview = capture.get().findViewById(R.id.preview_view);
        // Each callback registered on the fake surface holder is told surfaceCreated; only after
        // that is the activity's camera field read.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera is private, so reflection fetches it to drive preview frames and to check its
        // release.
        Field field = CaptureSingleActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        camera = (Camera) field.get(capture.get());
        return capture.get();
    }

    /** a 640x480 NV21 preview frame showing a QR code of the text */
    private void show(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // An NV21 frame is a 640*480 luminance plane followed by 640*480/2 bytes of interleaved
        // chroma, 460800 bytes in all; filling with 128 makes the chroma neutral.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Only the luminance plane is written: QR modules become 0 and every other pixel
                // 255, with the 300x300 code in the top-left corner.
                frame[y * 640 + x] = (byte) (x < 300 && y < 300 && code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** the capture activity's result goes back to MainActivity, as Android hands it */
    private void finishCapture() {
        assertTrue(capture.get().isFinishing());
        capture.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
        shadowOf(main).receiveResult(request, shadowOf(capture.get()).getResultCode(),
                shadowOf(capture.get()).getResultIntent());
    }

    private String page() {
        return shadowOf(main.getCurrentWebView()).getLastLoadedUrl();
    }

    /** the argument of the page's WadeMobile.callback */
    private String callback() throws Exception {
        String url = page();
        assertTrue(url, url.startsWith("javascript:WadeMobile.callback("));
        // The loaded URL is javascript:WadeMobile.callback(ARG); wrapping ARG in brackets parses
        // it as a one-element JSON array, so callback("ORDER-1001") gives ORDER-1001 unescaped.
        return new JSONArray("[" + url.substring(url.indexOf('(') + 1, url.lastIndexOf(')')) + "]").getString(0);
    }

    /** The first code read comes back to the page */
    @Test
    public void scanSingle() throws Exception {
        scan.scanSingle(new JSONArray());
        capture();
        // An all-zero frame holds no code, so the activity must keep scanning.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        assertFalse(capture.get().isFinishing());
        show("ORDER-1001");
        finishCapture();
        assertEquals("ORDER-1001", callback());
    }

    /** Each new code listed once, all returned by btn_call_result */
    @Test
    public void scanMultiple() throws Exception {
        scan.scanMultiple(new JSONArray());
        Activity activity = capture();
        show("A-1");
        show("A-1");
        show("B-2");
        // The repeated A-1 is listed once, which leaves two rows.
        assertEquals(2, ((ListView) activity.findViewById(R.id.list_scan_result)).getAdapter().getCount());
        activity.findViewById(R.id.btn_call_result).performClick();
        finishCapture();
        assertEquals("[\"A-1\",\"B-2\"]", callback());
    }

    /** Cancel hands the page nothing */
    @Test
    public void cancel() throws Exception {
        String before = page();
        scan.scanSingle(new JSONArray());
        capture().findViewById(R.id.btn_cancel_scan).performClick();
        finishCapture();
        assertEquals(before, page());
    }

    /** The string handed back is a 350-pixel PNG of the QR code; empty content hands back nothing */
    @Test
    public void createQrCode() throws Exception {
        String before = page();
        scan.createQrCode(new JSONArray().put(""));
        assertEquals(before, page());
        scan.createQrCode(new JSONArray().put("移动门户 350"));
        // The value is Base64 of PNG bytes; reading the pixels back with ZXing's QR reader proves
        // the image encodes the original text, non-ASCII characters included.
        byte[] png = Base64.decode(callback(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[350 * 350];
        bitmap.getPixels(pixels, 0, 350, 0, 0, 350, 350);
        assertEquals(350, bitmap.getWidth());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(350, 350, pixels)))).getText();
        assertEquals("移动门户 350", text);
    }
}
