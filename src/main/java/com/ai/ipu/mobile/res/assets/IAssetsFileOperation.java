package com.ai.ipu.mobile.res.assets;

import java.io.InputStream;

/**
 * assets文件操作：遍历assets目录时，先过滤文件，再处理通过过滤的文件
 */
public interface IAssetsFileOperation {

    /**
     * @param fileName 文件名
     * @return 是否处理该文件
     */
    boolean fileFliter(String fileName);

    /**
     * @param inputStream 文件输入流
     * @param filePath 相对于遍历起始目录的文件路径
     */
    void fileDo(InputStream inputStream, String filePath) throws Exception;
}
