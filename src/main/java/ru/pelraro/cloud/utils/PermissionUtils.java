/*
 * Wraps runtime-permission chores: asking through a Fragment, finding which permissions are still
 * denied, checking a result array and opening this app's system details screen.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * The results come back to the fragment's onRequestPermissionsResult with this requestCode.
     */
    public static void requestPermissions(int requestCode, Fragment fragment, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * PERMISSION_GRANTED is 0, so for any length above zero the array passes allZero.
     */
    public static int[] createZeroedIntArray(int length) {
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            result[i] = PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * Keeps the order of the arguments; a permission that is passed twice and denied appears
     * twice.
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }

        return deniedPermissions;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // No new-task flag is set, so the context should be an Activity.
        context.startActivity(intent);
    }

    /**
     * Since granted is 0, true means every result was granted; a null or empty array, which a
     * cancelled request yields, gives false.
     */
    public static boolean allZero(int... results) {
        if (results == null || results.length == 0) {
            return false;
        }
        for (int i : results) {
            if (i != 0) {
                return false;
            }
        }
        return true;
    }
}
