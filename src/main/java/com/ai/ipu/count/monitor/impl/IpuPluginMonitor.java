/*
 * Times advised plugin calls and reports them through IpuCount.sendPlugin. beforeAdvice stores a
 * start time per method name, and both after callbacks read it and compute a whole-second
 * duration. Unlike the data and page monitors, there is no argument-shape check here, so every
 * advised call is reported, with the first argument's string form as the identifier. A normal
 * return sends status 1, and a throw sends status 0 with the exception message.
 */
package com.ai.ipu.count.monitor.impl;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.ai.ipu.count.IpuCount;
import com.ai.ipu.count.monitor.AbstractIpuCountMonitor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class IpuPluginMonitor extends AbstractIpuCountMonitor {
	private long duration;
	private long endTime;
	/**
	 * Keyed by method name alone, so same-named calls share one entry and the latest beforeAdvice
	 * wins.
	 */
	private Map<String, Long> startTimeMap = new HashMap<String, Long>();
	
	/**
	 * 构造方法
	 * @param context
	 *            下文对象
	 */
	public IpuPluginMonitor(Activity context) {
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
		// Truncated to whole seconds: 4500 ms becomes 4.
		duration = (endTime - startTime) / 1000;
		
		try {
			// The first argument's string form ("null" when there is none) is sent with status 1. A
			// NameNotFoundException is printed and not rethrown.
			IpuCount.sendPlugin(startTime, duration, String.valueOf(args.length > 0 ? args[0] : null),1,null);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterThrowAdvice(Method method, Object[] args, Exception e) {
		long startTime = startTimeMap.get(method.getName());
		endTime = System.currentTimeMillis();
		duration = (endTime - startTime) / 1000;
		
		try {
			// Same report as a normal return, but with status 0 and the thrown exception's
			// message, which may be null.
			IpuCount.sendPlugin(startTime, duration, String.valueOf(args.length > 0 ? args[0] : null),0,e.getMessage());
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void afterAdvice(Method method, Object[] args) {
		// do nothing
	}

}
