/*
 * Decides whether two files hold identical bytes. The path overload checks that both files exist
 * and hands off to the File overload. That overload returns false at once on differing lengths.
 * Otherwise it picks one of two strategies: a random-access pass for lengths below
 * Integer.MAX_VALUE, or a sequential buffered-stream pass for larger files. Both strategies
 * compare the files one block at a time, using the shared 1 MiB block size, and compare lowercase
 * hex MD5 strings built from the shared nibble table.
 */
package com.ai.ipu.basic.file.compare;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileCompareUtil {
	
	/**
	 * Receives begin/end debug lines from both comparison methods and the messages of any errors
	 * they catch.
	 */
	protected final static transient ILogger log = IpuLoggerFactory.createLogger(FileCompareUtil.class);
    /**
     * Indexed by a nibble value from 0 to 15 to give its lowercase hex character.
     */
    private static char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7',

            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Block size of 1,048,576 bytes; both methods read and hash the files in blocks of this size.
     */
    private static int bufferSize = 1024*1024;

    /**

     * 对两个文件进行比对

     */

    public static boolean checkFileSame(String path1, String path2)

            throws NoSuchAlgorithmException, IOException {

        File file1 = new File(path1);

        File file2 = new File(path2);

        // If either path is missing, a FileNotFoundException is thrown and no content is read.
        if (!file1.exists() || !file2.exists()) {

            throw new FileNotFoundException("文件不存在！");

        }

        return checkFileSame(file1, file2);

    }

    /**

     * 根据文件大小选择不同的比对文件的方法

     */

    public static boolean checkFileSame(File file1, File file2)

            throws NoSuchAlgorithmException, IOException {

        // Equal length is what lets both block methods read the same offsets from each file, so
        // differing lengths return false without opening either file.
        if (file1.length() != file2.length()) {

            return false;

        }

        // For example, a 3,000,000-byte file goes to the tail method, whose block offsets are
        // computed as int.
        if (file1.length() < Integer.MAX_VALUE) {

            return checkFileSameFromTail(file1, file2);

        } else{
            return checkFileSameFromHead(file1, file2);
        }
    }



    /**

     * 从文件头开始按块比较md5值，出错时记录并抛出异常

     */

    private static Boolean checkFileSameFromHead( File file1, File file2) throws NoSuchAlgorithmException, IOException {
    	log.debug("checkFileSameFromHead begain...");
    	FileInputStream fis1 = null;
    	FileInputStream fis2 = null;
    	BufferedInputStream bis1 = null;
    	BufferedInputStream bis2 = null;
        try {
            /**

             * 两个文件相同，MD5值相同

             */

            MessageDigest md1 = MessageDigest.getInstance("MD5");

            MessageDigest md2 = MessageDigest.getInstance("MD5");

            fis1 = new FileInputStream(file1);
            fis2 = new FileInputStream(file2);
            bis1 = new BufferedInputStream(fis1);
            bis2 = new BufferedInputStream(fis2);
            byte[] buffer1 = new byte[bufferSize];

            byte[] buffer2 = new byte[bufferSize];

            // Each pass reads up to one block from each stream and ends as soon as either stream
            // reports end of data.
            while(true){

                int len1 = bis1.read(buffer1);

                if (len1 == -1){

                    break;

                }

                int len2 = bis2.read(buffer2);

                if (len2 == -1){

                    break;

                }

                md1.update(buffer1, 0, len1);

                md2.update(buffer2, 0, len2);

                // digest() returns the hash and resets the MessageDigest, so each comparison
                // covers only the current block pair, not the bytes read so far.
                String md5Str1 = bytesToHex(md1.digest());

                String md5Str2 = bytesToHex(md2.digest());

                if (!md5Str1.equals(md5Str2)) {

                    return false;

                }

            }

            // Reached when a stream ends and every block pair before that point matched.
            return true;

        } catch (NoSuchAlgorithmException e) {
        	log.error(e.getMessage());	
        	throw e;
        }catch (IOException e) {
        	log.error(e.getMessage());
        	throw e;
		}finally{	
			log.debug("checkFileSameFromHead end.");
			// Each stream is closed separately and close failures are only logged, so the returned
			// result or the rethrown exception is kept.
			if (fis1 != null){
				try {
					fis1.close();
				} catch (IOException e) {
					log.error(e.getMessage());	
				}				
			}
			if (fis2 != null){
				try {
					fis2.close();
				} catch (IOException e) {
					log.error(e.getMessage());	
				}				
			}
			if (bis1 != null){
				try {
					bis1.close();
				} catch (IOException e) {
					log.error(e.getMessage());	
				}				
			}
			if (bis2 != null){
				try {
					bis2.close();
				} catch (IOException e) {
					log.error(e.getMessage());	
				}				
			}
        }
    }
    /**

     * 从文件尾部开始按块比较两个文件的md5值，出错时记录并抛出异常

     */

    private static Boolean checkFileSameFromTail(File file1, File file2) throws NoSuchAlgorithmException, IOException {
    	log.debug("checkFileSameFromTail begain...");
        RandomAccessFile rfile1 = null;
        RandomAccessFile rfile2 = null;
        try {
            rfile1 = new RandomAccessFile(file1, "r");
            rfile2 = new RandomAccessFile(file2, "r");
            MessageDigest md1 = MessageDigest.getInstance("MD5");

            MessageDigest md2 = MessageDigest.getInstance("MD5");
            long fileTail = rfile1.length();
            // Example: a fileTail of 2,500,000 gives splitNum 2 (2,097,152 bytes in full blocks)
            // and seekTail 402,848 bytes left over.
            long splitNum = fileTail / bufferSize;

            int seekTail = (int) (fileTail % bufferSize);
            /**

             * 比较文件末尾不足一块的内容是否相同

             */
            if (seekTail > 0) {

                // In the example, both files seek to 2,097,152 and readFully reads the last
                // 402,848 bytes. readFully throws EOFException if a file turns out to be shorter.
                rfile1.seek(bufferSize * splitNum);

                rfile2.seek(bufferSize * splitNum);

                byte[] buffer1 = new byte[(int) (fileTail - bufferSize * splitNum)];

                byte[] buffer2 = new byte[(int) (fileTail - bufferSize * splitNum)];

                rfile1.readFully(buffer1);

                rfile2.readFully(buffer2);

                md1.update(buffer1, 0, (int) (fileTail - bufferSize * splitNum));

                md2.update(buffer2, 0, (int) (fileTail - bufferSize * splitNum));

                String md5Str1 = bytesToHex(md1.digest());

                String md5Str2 = bytesToHex(md2.digest());
                if (!md5Str1.equals(md5Str2)) {
                    return false;
                }

            }

            /**

             * 从后向前逐块比较完整块的内容是否相同

             */

            byte[] buffer1 = new byte[bufferSize];

            byte[] buffer2 = new byte[bufferSize];

            // Walks the full blocks from last to first: in the example, i=2 reads from offset
            // 1,048,576 and then i=1 reads from offset 0.
            for (int i = (int) splitNum; i > 0; i--) {

                rfile1.seek((i - 1) * bufferSize);

                rfile2.seek((i - 1) * bufferSize);

                rfile1.readFully(buffer1);

                rfile2.readFully(buffer2);

                md1.update(buffer1, 0, bufferSize);

                md2.update(buffer2, 0, bufferSize);

                String md5Str1 = bytesToHex(md1.digest());

                String md5Str2 = bytesToHex(md2.digest());

                if (!md5Str1.equals(md5Str2)) {
                    rfile1.close();

                    rfile2.close();

                    return false;

                }

            }
            return true;

        } catch (NoSuchAlgorithmException e) {
        	log.error(e.getMessage());	
        	throw e;
        }catch (IOException e) {
        	log.error(e.getMessage());
        	throw e;
		}finally{

			// Runs on every exit path, including an early false. Close failures are logged rather
			// than thrown.
			log.debug("checkFileSameFromTail end.");
			if (rfile1 !=null){
	            try {
	            	rfile1.close();
				} catch (Exception e) {
		        	log.error(e.getMessage());
				}
			}
			if (rfile2 !=null){
	            try {
	            	rfile2.close();
				} catch (Exception e) {
		        	log.error(e.getMessage());
				}
			}
        }

    }

    /**
     * Builds two characters per byte, so a 16-byte MD5 digest becomes a 32-character string.
     */
    private static final String bytesToHex(byte[] bytes) {

        StringBuilder ret = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {

            // Masking before the shift drops the sign bits: byte 0xAB (-85) gives 10, which maps
            // to 'a'.
            ret.append(hexChars[(bytes[i] & 0xf0) >>> 4]); // 取字节中高 4 位的数字转换

            ret.append(hexChars[bytes[i] & 0xf]); // 取字节中低 4 位的数字转换

        }

        return ret.toString();

    }
}
