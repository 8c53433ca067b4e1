/*
 * Writes text to a path after creating any missing parent directories; both write overloads open
 * the file through getFile, and the two-argument one overwrites by passing append as false.
 */
package com.ai.ipu.basic.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 路径对应的文件，所在目录不存在时先创建
     */
    public static File getFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A bare file name has no parent, so nothing is created. If mkdirs cannot create the
        // directories, the failure shows up as an IOException when FileWriter opens the file.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * 以内容覆盖文件
     */
    public static void writeFile(String content, String path) throws IOException {
        writeFile(content, path, false);
    }

    /**
     * 写文件
     *
     * @param append true时追加在文件末尾，否则覆盖
     */
    public static void writeFile(String content, String path, boolean append) throws IOException {
        // FileWriter encodes with the platform default charset, and the finally block closes the
        // writer even when write throws.
        Writer writer = new FileWriter(getFile(path), append);
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
    }
}
