/*
 * Reuses the single-scan camera handling with its own layout and result handling: onScanResult
 * adds to a list instead of returning, and the button sends the collected list through
 * returnResult.
 */
package com.ai.ipu.scan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ai.ipu.scan.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 多扫界面：一直识别，每个新二维码在list_scan_result中列一次；按btn_call_result把全部结果
 * （JSON数组文本）放在CALLBACK_RESULT中返回。
 */
public class CaptureMultipleActivity extends CaptureSingleActivity {
	private final List<String> results = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the layout from getLayoutId, so the list and button exist before
		// they are looked up.
		super.onCreate(savedInstanceState);
		// The adapter wraps the results list itself, so adding to the list and then calling
		// notifyDataSetChanged refreshes the screen.
		adapter = new ArrayAdapter<String>(this, R.layout.item_scan_result, R.id.tv_scan_result, results);
		((ListView) findViewById(R.id.list_scan_result)).setAdapter(adapter);
		findViewById(R.id.btn_call_result).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Produces text such as ["a","b"], or [] if nothing has been read yet.
				returnResult(new JSONArray(results).toString());
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_scan_multiple;
	}

	/** 新的二维码加入列表，读过的不再列 */
	@Override
	protected void onScanResult(String text) {
		if (!results.contains(text)) {
			results.add(text);
			adapter.notifyDataSetChanged();
		}
	}
}
