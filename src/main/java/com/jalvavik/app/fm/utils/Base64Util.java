/*
 * Converts between byte arrays and Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet with '='
 * padding. encode takes the input three bytes at a time; encodeChunk packs up to three bytes into
 * a 24-bit value and emits four 6-bit characters, padding a short tail. decode counts trailing '='
 * to size its output, turns each four-character group back into 24 bits and writes up to three
 * bytes, skipping any that fall past the output length.
 */
package com.jalvavik.app.fm.utils;

public class Base64Util {
    /**
     * 字节数组转成 base64 编码
     */
    public static String encode(byte[] input) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < input.length; i += 3) {
            sb.append(encodeChunk(input, i));
        }
        return sb.toString();
    }

    private static char[] encodeChunk(byte[] input, int offset) {
        int value = 0;
        // remain counts the bytes after offset: 2 or more reads three bytes, 1 reads two, 0 reads
        // one; a 4-byte input ends with remain 0 and a chunk like "xx==".
        int remain = input.length - offset - 1;
        int length = remain >= 2 ? 2 : remain;
        for (int k = 0; k <= length; k++) {
            // 把有符号 byte 转成 0~255 的无符号值
            int tmp = input[offset + k];
            if (tmp < 0) {
                tmp += 256;
            }
            // Byte k fills bits 23–16, 15–8 or 7–0; "Man" (0x4D,0x61,0x6E) gives 0x4D616E, whose
            // indices 19, 22, 5 and 46 yield "TWFu".
            value += (tmp << ((2 - k) * 8));
        }

        char[] result = new char[4];
        for (int j = 0; j < 4; j++) {
            char c;
            int index = (value >>> ((3 - j) * 6)) & 0x3f;
            if (index >= 0 && index <= 25) {
                c = (char) ('A' + index);
            } else if (index >= 26 && index <= 51) {
                c = (char) ('a' + index - 26);
            } else if (index >= 52 && index <= 61) {
                c = (char) ('0' + index - 52);
            } else if (index == 62) {
                c = '+';
            } else if (index == 63) {
                c = '/';
            } else {
                c = '?';
            }
            result[j] = c;
        }

        // '=' replaces the character slots that hold only zero bits beyond the input.
        if (remain <= 0) {
            result[2] = '=';
        }

        if (remain < 2) {
            result[3] = '=';
        }

        return result;
    }

    /**
     * base64 编码转成字节数组
     */
    public static byte[] decode(String input) {
        int len = input.length();
        int offset = 0;
        // Input must be non-empty and a multiple of four characters, or charAt goes out of range;
        // offset counts the padding characters.
        while (input.charAt(len - 1) == '=') {
            ++offset;
            --len;
        }

        // Four bytes out per six... rather, length*6/8 minus padding: "TWE=" gives 4*6/8 − 1 = 2
        // bytes.
        byte[] out = new byte[input.length()*6/8 - offset];
        for (int i = 0, j = 0; i < input.length(); i+=4, j+=3) {
            int value = (decodeChar(input.charAt(i)) << 18)
                    + (decodeChar(input.charAt(i + 1)) << 12)
                    + (decodeChar(input.charAt(i + 2)) << 6)
                    + decodeChar(input.charAt(i + 3));

            for (int k=0; k < 3; ++k) {
                // Skips the bytes that come only from padding in the last group.
                if (j + k < out.length) {
                    out[j + k] = (byte) ((value >> ((2 - k) * 8)) & 0xff);
                }
            }
        }
        return out;
    }

    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        }
        if (c == '+') {
            return 62;
        }
        if (c == '/') {
            return 63;
        }
        // '=' decodes as 0 so padded groups still combine; characters outside the alphabet give
        // -1.
        if (c == '=') {
            return 0;
        }

        return -1;
    }
}
