/*
 * Reads and writes int and string values in one private SharedPreferences file named "SP". The
 * share type, Moments notice and share mode settings are thin wrappers that pass their fixed keys
 * to setInt and getInt2.
 */
package com.jp.mt.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    /**
     * These keys are public and not final, so reassigning one changes where both its setter and
     * its getter read and write.
     */
    public static String shareTypeKey = "SHARE_TYPE";
    public static String pyqNoticeKey = "SHARE_PYQ_NOTICE";
    public static String shareModeKey="SHARE_MODE";

    public static void setShareType(Context context, int value) {
        setInt(shareTypeKey, value, context);
    }

    public static int getShareType(Context context) {
        return getInt2(shareTypeKey, context);
    }

    public static void setSharePyqNotice(Context context, int value) {
        setInt(pyqNoticeKey, value, context);
    }

    public static int getSharePyqNotice(Context context) {
        return getInt2(pyqNoticeKey, context);
    }

    public static void setShareMode(Context context, int value) {
        setInt(shareModeKey, value, context);
    }

    public static int getShareMode(Context context) {
        return getInt2(shareModeKey, context);
    }

    public static void setInt(String key, int value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously and blocks until the value is stored, so a read made right
        // afterwards sees it.
        editor.commit();
    }

    public static int getInt2(String weChatAuthInfoKey, Context context) {
        SharedPreferences getPreferences = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        // A key that was never set reads as 0, so every share setting defaults to 0.
        return getPreferences.getInt(weChatAuthInfoKey, 0);
    }

    public static void setString(String key, String value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString2(String key, Context context) {
        SharedPreferences getPreferences = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        // A string that was never set reads as "" rather than null.
        return getPreferences.getString(key, "");
    }






}
