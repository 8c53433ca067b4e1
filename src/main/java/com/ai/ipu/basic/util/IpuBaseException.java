/*
 * An unchecked wrapper that carries a checked exception as its cause through code without throws
 * clauses.
 */
package com.ai.ipu.basic.util;

/**
 * IPU基础异常
 */
public class IpuBaseException extends RuntimeException {

    public IpuBaseException(Throwable cause) {
        super(cause);
    }
}
