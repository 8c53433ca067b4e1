/*
 * Times advised method calls and reports each one through IpuCount.sendData. beforeAdvice stores a
 * start time under the method's name, and afterReturnAdvice or afterThrowAdvice later reads that
 * time back to compute a duration. When the call's only argument is a JSONArray, its first two
 * elements are sent as strings with status 1 on return, or status 0 and the exception message on
 * throw. IpuCountDynaProxy invokes these callbacks by name, so a before call must come first for
 * the same method name.
 */
package com.ai.ipu.count.monitor.impl;

import android.app.Activity;

import com.ai.ipu.count.IpuCount;
import com.ai.ipu.count.monitor.AbstractIpuCountMonitor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class IpuDataMonitor extends AbstractIpuCountMonitor {
	private long duration;
	private long endTime;
	/**
	 * Keyed only by method name, so overloads or a nested call with the same name replace the
	 * earlier start time before it is read.
	 */
	private Map<String, Long> startTimeMap = new HashMap<String, Long>();
	
	/**
	 * 构造方法
	 * @param context
	 *            下文对象
	 */
	public IpuDataMonitor(Activity context) {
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
		// Whole seconds, truncated: a call from 10000 ms to 12999 ms gives 2.
		duration = (endTime - startTime) / 1000;
		if (args.length == 1 && args[0] instanceof JSONArray) {
			// The array needs at least two elements; a shorter one makes get throw, which is
			// caught and printed, and then nothing is sent.
			try {
				JSONArray arr = (JSONArray) args[0];
				IpuCount.sendData(startTime, duration, arr.get(0).toString(),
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
		if (args.length == 1 && args[0] instanceof JSONArray) {
			try {
				JSONArray arr = (JSONArray) args[0];
				IpuCount.sendData(startTime, duration, arr.get(0).toString(),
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
