package ru.pelraro.cloud.utils;

import android.app.Activity;

/** Dialog results that any screen handles the same way: 60241 opens the app's settings page. */
public final class DialogResultHandler {

    private DialogResultHandler() {
    }

    public static boolean handle(Activity activity, int requestCode) {
        return FileActions.handlePermissionResult(activity, requestCode);
    }
}
