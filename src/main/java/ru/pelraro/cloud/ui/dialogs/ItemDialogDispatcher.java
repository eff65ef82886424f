package ru.pelraro.cloud.ui.dialogs;

import android.os.Bundle;

/** The item listener's own answer for a list choice that the screen passes on: not handled. */
public final class ItemDialogDispatcher {
    private ItemDialogDispatcher() {}

    public static boolean dispatchItemSelected(Object listener, int requestCode, int which, Bundle data) { return false; }
}
