package com.ai.ipu.count.util;

/**
 * ipu-count常量
 */
public class IpuCountConstant {

    /**
     * 系统的行分隔符
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
