package ru.pelraro.cloud.ui.views.accesscontrol;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.utils.PermissionUtils;

/**
 * Permissions access control needs: the camera, for the photo taken on a failed PIN entry, and the
 * fine location. Callers read the request result with the camera first and the location second.
 */
public final class AccessControlUtils {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};

    private AccessControlUtils() {
    }

    /** True when both permissions are granted; asks for nothing. */
    public static boolean isAccessGranted(Context context) {
        return PermissionUtils.getDeniedPermissions(context, PERMISSIONS).isEmpty();
    }

    /** Asks the fragment for both permissions; the answer comes to its onRequestPermissionsResult. */
    public static void requestAccess(Fragment fragment, int requestCode) {
        PermissionUtils.requestPermissions(requestCode, fragment, PERMISSIONS);
    }

    /**
     * Returns true when both permissions are granted; otherwise asks the fragment for both with the
     * given request code and returns false, and the answer comes to its onRequestPermissionsResult.
     */
    public static boolean checkPermissions(Fragment fragment, int requestCode) {
        if (isAccessGranted(fragment.requireContext())) {
            return true;
        }
        requestAccess(fragment, requestCode);
        return false;
    }
}
