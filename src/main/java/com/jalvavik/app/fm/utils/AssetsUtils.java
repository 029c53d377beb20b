/*
 * Loads bundled JSON text from the app's assets: three public getters each pass a fixed file name
 * to readAsset, which reads the whole stream into memory and decodes it as UTF-8. Callers get an
 * empty string both for a null context and for any I/O failure, so an empty result cannot tell a
 * missing file from an empty one.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的本地数据（JSON，格式为 {"data": [...]}）。文件不存在或读取失败时返回空串。
 */
public class AssetsUtils {

    /**
     * 国家和地区的电话区号列表。
     */
    private static final String ZIP_CODE_FILE = "zip_code.json";
    /**
     * 职位列表。
     */
    private static final String POSITION_FILE = "position.json";
    /**
     * 行业列表。
     */
    private static final String INDUSTRY_FILE = "industry.json";

    public static String getOriginalFundData(Context context) {
        return readAsset(context, ZIP_CODE_FILE);
    }

    public static String getOriginalPosdData(Context context) {
        return readAsset(context, POSITION_FILE);
    }

    public static String getOriginalInstrydData(Context context) {
        return readAsset(context, INDUSTRY_FILE);
    }

    private static String readAsset(Context context, String fileName) {
        if (context == null) {
            return "";
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once, after all bytes are collected, avoids splitting a multi-byte UTF-8
            // character across 4096-byte buffer boundaries.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            StreamUtil.close(in);
        }
    }
}
