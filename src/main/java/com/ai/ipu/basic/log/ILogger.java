package com.ai.ipu.basic.log;

/**
 * 日志接口
 */
public interface ILogger {

    /** 调试日志 */
    void debug(String msg);

    /** 错误日志 */
    void error(String msg);
}
