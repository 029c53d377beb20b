/*
 * Derives a short signature parameter from a timestamp.
 */
package com.jalvavik.app.fm.domain.player.utils;

import com.jalvavik.app.fm.utils.AppUtils;

public class BuyParamUtil {
    public static String getSignParam(String timestamp){
        String signTx= "SIGN_SALT_PLACEHOLDER"+timestamp;
        String sign = AppUtils.md5(signTx);
        System.out.println("####: " + sign);
        String param = signTx;
        // If the digest is null, the unhashed salted string is returned; otherwise only the
        // digest's first ten characters are kept.
        if (sign != null){
            param = sign.substring(0,10);
            System.out.println("####: " + param);
        }
        return param;
    }
}
