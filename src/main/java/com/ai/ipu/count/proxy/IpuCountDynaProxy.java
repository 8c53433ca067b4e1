/*
 * Intercepts calls on ProxyBuilder proxies and wraps the chosen methods with an advice object's
 * callbacks. invoke first checks the called method's name against a sorted list of watched names.
 * For a match, it reflectively calls beforeAdvice, runs the real method through callSuper, then
 * calls afterReturnAdvice, or afterThrowAdvice with the unwrapped cause if anything in that block
 * threw, and finally afterAdvice in every case. Advice methods are looked up by name and parameter
 * types, walking up superclasses, and the results are cached in a map shared by all instances.
 */
package com.ai.ipu.count.proxy;

import android.util.Log;

import com.ai.ipu.count.IpuCount;
import com.android.dx.stock.ProxyBuilder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class IpuCountDynaProxy implements InvocationHandler {

	protected final String TAG = this.getClass().getSimpleName();

	private Object mAdvice;

	/**
	 * Holds the most recent proxy seen by invoke and is read only for the error log in
	 * filterMethod.
	 */
	private Object mDelegate;

	private String[] mMethodName;
	// 缓存
	private static Map<String, Method> cacheMethods = new HashMap<String, Method>(
			3);

	/**
	 * @param advice
	 *            监控对象
	 * @param methodName
	 *            被监控的方法
	 */
	public IpuCountDynaProxy(Object advice, String[] methodName) {
		mAdvice = advice;
		mMethodName = methodName;
		// filterMethod searches the names with binarySearch, which needs them in ascending order
		if (mMethodName != null) {
			// Sorting a copy leaves the caller's array in its own order.
			mMethodName = mMethodName.clone();
			Arrays.sort(mMethodName);
		}
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// Set before filterMethod, which may use it in its log message.
		mDelegate = proxy;
		// 是否执行监控方法
		boolean isExecuteMethod = filterMethod(method);
		Class<? extends Object> clazz = null;
		if (mAdvice != null) {
			clazz = mAdvice.getClass();
		}
		Object result = null;
		// An exception from beforeAdvice or afterReturnAdvice also lands in the catch, so
		// afterThrowAdvice runs for those too.
		try {
			if (clazz != null && isExecuteMethod) { // 方法调用前
				Method beforeAdvice = this.getMethod(clazz, "beforeAdvice",
						Method.class, Object[].class);
				beforeAdvice.invoke(mAdvice, method, args);
			}

			// 调用原有方法，避免无限循环调用本流程
			result = ProxyBuilder.callSuper(proxy, method, args);

			if (clazz != null && isExecuteMethod) { // 方法调用后,无异常
				Method afterReturnAdvice = this.getMethod(clazz,
						"afterReturnAdvice", Method.class, Object[].class);
				afterReturnAdvice.invoke(mAdvice, method, args);
			}
		} catch (Throwable e) {
			// Reflective calls wrap the real exception, for example InvocationTargetException
			// around it, so one level is unwrapped before it is passed on and rethrown.
			if (e.getCause() != null) {
				e = e.getCause();
			}

			if (clazz != null && isExecuteMethod) { // 方法调用，异常
				Method afterThrowAdvice = this.getMethod(clazz,
						"afterThrowAdvice", Method.class, Object[].class,
						Exception.class);
				afterThrowAdvice.invoke(mAdvice, method, args, e);
			}

			throw e;
		} finally {
			if (clazz != null && isExecuteMethod) { // 方法调用总，无论异常
				Method afterAdvice = this.getMethod(clazz, "afterAdvice",
						Method.class, Object[].class);
				afterAdvice.invoke(mAdvice, method, args);
			}
		}
		return result;
	}

	/**
	 * 筛选被监控方法
	 * 
	 * @param method
	 *            当前调用的方法
	 * @return false:不进行方法拦截 true:进入方法拦截
	 */
	private boolean filterMethod(Method method) {
		boolean matched = false;
		// Example: names {"save","load"} become {"load","save"}; "load" is found at index 0,
		// giving true, while "open" gives a negative index, giving false. A null or empty list
		// matches nothing.
		if (mMethodName != null && mMethodName.length != 0) {
			String currMethod = method.getName();
			// mMethodName was sorted by the constructor
			int exist = Arrays.binarySearch(mMethodName, currMethod);
			if (exist >= 0) {
				matched = true;
			}
		} else {// 错误日志
			if (IpuCount.isLoggingEnable()) {
				Log.e(TAG, "Can't find the method of \"" + method.getName()
						+ "\" in class >> "
						+ mDelegate.getClass().getCanonicalName()
						+ " ,please check your configuration in count-config.xml.");
			}
		}
		return matched;
	}

	/**
	 * 获取方法,优先从缓存中取
	 * 
	 * @param methodName
	 *            方法名
	 * @param parameterTypes
	 *            参数类型列表
	 * @return 方法对象
	 */
	private Method getMethod(Class<? extends Object> clazz, String methodName,
			Class<?>... parameterTypes) {

		// Example key: "com.ai.ipu.count.monitor.impl.IpuDataMonitorbeforeAdvice".
		String key = clazz.getCanonicalName() + methodName;
		Method method = cacheMethods.get(key);
		if (method == null) {
			try {
				method = clazz.getDeclaredMethod(methodName, parameterTypes);
			} catch (NoSuchMethodException e) {
				// getDeclaredMethod sees only methods declared on that exact class, so inherited
				// advice methods are found by recursing into the superclass, and the result is
				// cached under the subclass key.
				if (clazz.getSuperclass() == null) {
					return null;
				} else {
					method = this.getMethod(clazz.getSuperclass(), methodName,
							parameterTypes);
				}
			}
			cacheMethods.put(key, method);
		}
		return method;
	}

}
