package ru.pelraro.cloud.ui.dialogs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Another name under which screens show the {@link GeneralDialogs} dialogs; answers reach the
 * host with the request code.
 */
public final class AlertDialogHelper {

    public static final AlertDialogHelper INSTANCE = new AlertDialogHelper();

    private AlertDialogHelper() {
    }

    /** An OK / cancel question. */
    public void showConfirmDialog(Fragment host, int title, int message, int requestCode, Bundle data) {
        GeneralDialogs.DEFAULT.show(host, title, message, requestCode, data);
    }

    /** A message with a single OK button. */
    public static void show(FragmentManager manager, String title, String message, int requestCode) {
        GeneralDialogs.DEFAULT.showOkDialogForManager(manager, title, message, requestCode);
    }

    public static void show(FragmentManager manager, String title, String message, String positive, String negative,
                            int requestCode, Bundle data) {
        GeneralDialogs.DEFAULT.createTwoButtonDialogManager(manager, title, message, positive, negative, requestCode, data);
    }

    /** With html set the message is shown as HTML, so its line breaks and links work. */
    public static void show(FragmentManager manager, String title, String message, String positive, String negative,
                            int requestCode, Bundle data, boolean html) {
        GeneralDialogs.DEFAULT.createTwoButtonDialogManagerHtml(manager, title, message, positive, negative, requestCode, data, html);
    }
}
