package ru.pelraro.cloud.ui.dialogs;

import android.os.Bundle;

/**
 * The dialog listener interfaces' own answer for a result that the screen passes on rather than
 * handles: not handled, so the result goes on to the next receiver.
 */
public final class DialogDispatcher {
    private DialogDispatcher() {}

    public static boolean dispatchPositive(Object listener, int requestCode, Bundle data) { return false; }

    public static boolean dispatchNegative(Object listener, int requestCode, Bundle data) { return false; }

    public static boolean dispatchCancel(Object listener, int requestCode, Bundle data) { return false; }

    public static boolean dispatchButton(Object listener, int requestCode, Bundle data) { return false; }

    public static boolean handleButtonClick(Object listener, int requestCode, Bundle data) { return false; }

    public static boolean onDialogRequestResult(Object listener, int requestCode, Bundle data) { return false; }

    public static boolean dispatchInput(Object listener, int requestCode, Bundle data, String text) { return false; }
}
