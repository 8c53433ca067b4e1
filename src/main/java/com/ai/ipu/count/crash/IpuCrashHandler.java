/*
 * A single process-wide uncaught-exception handler. init installs it as the default and remembers
 * whatever handler was there before. On a crash it builds a report from the thread name and stack
 * trace, passes the report to IpuCount, and waits a bounded time. It then gives the same exception
 * to the remembered handler.
 */
package com.ai.ipu.count.crash;

import android.app.Application;

import com.ai.ipu.count.IpuCount;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃捕获：未捕获的异常先经IpuCount.sendCrash上报（等它发出或缓存），再交给原有的异常处理器
 */
public class IpuCrashHandler implements Thread.UncaughtExceptionHandler {

    //等待崩溃上报的最长毫秒数
    private static final long REPORT_TIMEOUT = 3000;

    private static final IpuCrashHandler instance = new IpuCrashHandler();

    //原有的异常处理器
    private Thread.UncaughtExceptionHandler defaultHandler;

    private IpuCrashHandler() {
    }

    public static IpuCrashHandler getInstance() {
        return instance;
    }

    /**
     * 设为默认的异常处理器，记下原有的处理器（已是本处理器时不再记录，以免交给自己）
     *
     * @param app 工程Application
     */
    public void init(Application app) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            //异常详细信息：线程名及异常堆栈
            StringWriter stackTrace = new StringWriter();
            // The report is the thread name, then ###, then the full printed stack trace including
            // any causes.
            ex.printStackTrace(new PrintWriter(stackTrace));
            IpuCount.sendCrash(thread.getName() + "###" + stackTrace);
            //原有的处理器会立即结束进程，先等上报发出或缓存
            IpuCount.awaitReports(REPORT_TIMEOUT);
        } catch (Exception e) {
            // An Exception while reporting is only printed, so the previous handler below still
            // receives the crash.
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
