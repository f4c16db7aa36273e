package com.dalnenia.nunchee.fx.commerce.utils;

import android.util.Log;

import com.dalnenia.nunchee.fx.commerce.Constant;

/**
 * Debug log of the commerce module, written only while billing debug logging is on.
 */
public class LogUtils {

    public static void e(String tag, String message) {
        if (Constant.DEBUG_LOGGIN_BILLING) {
            Log.e(tag, message);
        }
    }
}
