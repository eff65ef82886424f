package ru.pelraro.cloud.ui.dialogs;

import android.os.Bundle;

public interface DialogResultListener2 {
    /**
     * Called when the result of a dialog is ready.
     *
     * @param data additional data
     * @return true when the event was handled
     */

    default boolean onDialogResult(int what, int argI, Bundle data) {
        return false;
    }
}
