/*
 * Base type for monitors whose four callbacks bracket a monitored method call; each callback
 * receives the Method and its arguments.
 */
package com.ai.ipu.count.monitor;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * 统计监控：IpuCountDynaProxy在被监控方法调用前、正常返回后、抛出异常后以及结束时，按名称调用这些方法
 */
public abstract class AbstractIpuCountMonitor {

    /**
     * Set once by the constructor and read by subclasses.
     */
    protected Activity context;

    /**
     * @param context 被监控对象所在的Activity
     */
    public AbstractIpuCountMonitor(Activity context) {
        this.context = context;
    }

    /** 方法调用前 */
    public abstract void beforeAdvice(Method method, Object[] args);

    /** 方法正常返回后 */
    public abstract void afterReturnAdvice(Method method, Object[] args);

    /** 方法抛出异常后 */
    public abstract void afterThrowAdvice(Method method, Object[] args, Exception e);

    /** 方法调用结束，无论是否异常 */
    public abstract void afterAdvice(Method method, Object[] args);
}
