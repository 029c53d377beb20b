/*
 * Holds the search screen's argument key and the ZEGO one-to-one classroom settings: manifest
 * meta-data keys, plus built-in app ID and sign values used when the manifest does not provide
 * them.
 */
package com.jalvavik.app.fm.domain.onetoone.constant;

/**
 * 常量
 */
public final class Constant {

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private Constant() {
    }

    /**
     * 搜索页的 Intent / Bundle 参数：搜索的内容类型
     */
    public static final String SEARCH_TYPE = "search_type";

    /**
     * 一对一课堂（ZEGO）的 appID 与 appSign；清单里以下面两个 meta-data 配置时以清单为准
     */
    public static final String ZEGO_APP_ID_META = "ZEGO_APP_ID";
    public static final String ZEGO_APP_SIGN_META = "ZEGO_APP_SIGN";
    public static final long ZEGO_APP_ID = 1000000001L;
    /**
     * 十六进制，32 字节；换成应用自己的 appSign
     */
    public static final String ZEGO_APP_SIGN = "0000000000000000000000000000000000000000000000000000000000000000";
}
