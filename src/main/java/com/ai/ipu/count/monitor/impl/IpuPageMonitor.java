/*
 * Times advised method calls and reports them through IpuCount.sendPage. beforeAdvice records a
 * start time per method name, and the return and throw callbacks read it back and compute a
 * duration in whole seconds. If the single argument is a JSONArray, its first two elements go out
 * as strings with status 1 on normal return, or status 0 plus the exception message when the call
 * threw. afterAdvice has no effect.
 */
package com.ai.ipu.count.monitor.impl;

import android.app.Activity;

import com.ai.ipu.count.IpuCount;
import com.ai.ipu.count.monitor.AbstractIpuCountMonitor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class IpuPageMonitor extends AbstractIpuCountMonitor {
	private long duration;
	private long endTime;
	/**
	 * One slot per method name, so a second beforeAdvice for the same name before its after
	 * callback overwrites the first start time.
	 */
	private Map<String, Long> startTimeMap = new HashMap<String, Long>();

	/**
	 * 构造方法
	 * @param context
	 *            下文对象
	 */
	public IpuPageMonitor(Activity context) {
		super(context);
	}
	
	@Override
	public void beforeAdvice(Method method, Object[] args) {
		startTimeMap.put(method.getName(), System.currentTimeMillis());
	}

	@Override
	public void afterReturnAdvice(Method method, Object[] args) {
		long startTime = startTimeMap.get(method.getName());
		endTime = System.currentTimeMillis();
		// Integer division drops the remainder, so 1999 ms counts as 1 second and 999 ms as 0.
		duration = (endTime - startTime) / 1000;
		if (args.length == 1 && args[0] instanceof JSONArray) {
			try {
				JSONArray arr = (JSONArray) args[0];
				IpuCount.sendPage(startTime, duration, arr.get(0).toString(),
						arr.get(1).toString(),1,null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void afterThrowAdvice(Method method, Object[] args, Exception e) {
		long startTime = startTimeMap.get(method.getName());
		endTime = System.currentTimeMillis();
		duration = (endTime - startTime) / 1000;
		// A call with any other argument shape is timed but not reported.
		if (args.length == 1 && args[0] instanceof JSONArray) {
			try {
				// get(0) and get(1) throw on an array shorter than two, and that exception is
				// swallowed by the catch below.
				JSONArray arr = (JSONArray) args[0];
				IpuCount.sendPage(startTime, duration, arr.get(0).toString(),
						arr.get(1).toString(),0,e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void afterAdvice(Method method, Object[] args) {
		// do nothing
	}
}
