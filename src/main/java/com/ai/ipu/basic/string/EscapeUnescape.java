/*
 * Percent-encodes a string one UTF-16 unit at a time.
 */
package com.ai.ipu.basic.string;

/**
 * 字符串转码，与JavaScript的escape/unescape一致
 */
public class EscapeUnescape {

    /** escape不转码的符号 */
    private static final String UNESCAPED = "@*_+-./";

    /**
     * 与JavaScript的escape相同：ASCII字母、数字和@*_+-./不变，其余小于256的字符为%XX，其他字符为%uXXXX
     */
    public static String escape(String src) {
        // The capacity covers the worst case of six output characters per input character, as in
        // %u4E2D.
        StringBuilder sb = new StringBuilder(src.length() * 6);
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || UNESCAPED.indexOf(c) >= 0) {
                sb.append(c);
            } else if (c < 256) {
                // A space (32) becomes %20 and é (233) becomes %E9. Surrogate halves are above
                // 255, so each one is written as its own %uXXXX.
                sb.append(String.format("%%%02X", (int) c));
            } else {
                sb.append(String.format("%%u%04X", (int) c));
            }
        }
        return sb.toString();
    }
}
