/*
 * Keeps the camera open only while the preview surface exists and the Activity is in front:
 * surfaceCreated and onResume both try to open it, and onPause and surfaceDestroyed both release
 * it. Each preview frame is decoded as a QR code. A successful read goes to onScanResult, which
 * subclasses override to collect results instead of returning.
 */
package com.ai.ipu.scan.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ai.ipu.scan.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 单扫界面：相机预览显示在preview_view上，逐帧用zxing识别，读到第一个二维码即把内容放在
 * CALLBACK_RESULT中返回（RESULT_OK）并关闭；取消按钮不返回结果。
 */
public class CaptureSingleActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final String TAG = "CaptureActivity";

	private final QRCodeReader reader = new QRCodeReader();
	private Camera camera;
	private Camera.Size previewSize;
	/** 预览面已创建时不为空 */
	private SurfaceHolder surfaceHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
		findViewById(R.id.btn_cancel_scan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/** 界面布局 */
	protected int getLayoutId() {
		return R.layout.scan_zxing_capture;
	}

	/** 读到一个二维码：单扫返回它并关闭界面 */
	protected void onScanResult(String text) {
		returnResult(text);
	}

	/** 把结果放在CALLBACK_RESULT中返回并关闭界面 */
	protected void returnResult(String result) {
		setResult(RESULT_OK, new Intent().putExtra("CALLBACK_RESULT", result));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a pause the surface may still exist, so surfaceCreated may not fire again; the
		// camera is therefore reopened here.
		if (surfaceHolder != null) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		openCamera();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		releaseCamera();
	}

	/** 打开相机，在预览面上预览，每一帧交给onPreviewFrame */
	private void openCamera() {
		// Both surfaceCreated and onResume can call this, so a camera that is already open is left
		// as it is.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			// The preview size is read once here and used to size every frame in onPreviewFrame.
			previewSize = camera.getParameters().getPreviewSize();
			camera.setPreviewDisplay(surfaceHolder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, "打开相机失败", e);
			// Any failure, such as the camera being in use, releases whatever was opened and
			// leaves camera null.
			releaseCamera();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is cleared before the preview stops, so no frame arrives for a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 识别一帧预览（NV21，亮度在前） */
	public void onPreviewFrame(byte[] data, Camera camera) {
		// After returnResult calls finish, later frames are ignored, so a single scan returns only
		// once.
		if (isFinishing()) {
			return;
		}
		// Reads only the first width*height bytes, the luminance plane, over the full frame
		// without mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
				0, 0, previewSize.width, previewSize.height, false);
		try {
			onScanResult(reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
		} catch (ReaderException e) {
			// 这一帧没有可读的二维码，等下一帧
		} finally {
			// Clears the reader's state so the shared reader starts fresh on the next frame.
			reader.reset();
		}
	}
}
