/*
 * Fills itself from a stream at construction and closes that stream afterwards.
 */
package com.ai.ipu.basic.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 从输入流读取的属性集，读完即关闭流
 */
public class PropertiesHelper extends Properties {

    public PropertiesHelper(InputStream in) throws IOException {
        try {
            // Properties.load on a byte stream reads ISO 8859-1, so other characters must be
            // written as unicode escapes.
            load(in);
        } finally {
            in.close();
        }
    }
}
