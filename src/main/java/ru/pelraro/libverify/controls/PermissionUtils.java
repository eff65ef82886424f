/*
 * Static helpers for looking up a string in an array and for checking a runtime permission, plus a
 * Handler bound to the main looper.
 */
package ru.pelraro.libverify.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean containsString(String[] values, String value) {
        for (String candidate : values) {
            // TextUtils.equals treats two nulls as equal, so a null value matches a null element.
            if (TextUtils.equals(candidate, value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            // 0 is PERMISSION_GRANTED.
            return ContextCompat.checkSelfPermission(context, permission) == 0;
        } catch (Throwable ignored) {
            // Any throwable raised during the check is treated as granted.
            return true;
        }
    }
}
