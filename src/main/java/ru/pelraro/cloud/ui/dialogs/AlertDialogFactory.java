package ru.pelraro.cloud.ui.dialogs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Another name under which screens show the {@link GeneralDialogs} dialogs; answers reach the
 * host with the request code.
 */
public final class AlertDialogFactory {

    public static final AlertDialogFactory INSTANCE = new AlertDialogFactory();

    private AlertDialogFactory() {
    }

    /** A message with a single OK button. */
    public static void showMessage(FragmentManager manager, int title, int message) {
        GeneralDialogs.showOkDialog(manager, title, message);
    }

    public static void showMessageDialog(FragmentManager manager, int title, int message) {
        GeneralDialogs.showOkDialog(manager, title, message);
    }

    public void showConfirmDialog(Fragment host, int title, int message, int positive, int negative, int requestCode, Bundle data) {
        GeneralDialogs.DEFAULT.createTwoButtonDialogFragmentRes(host, title, message, positive, negative, requestCode, data);
    }

    public void showDialog(FragmentManager manager, String title, String message, String positive, String negative,
                           int requestCode, Bundle data, boolean cancelable) {
        GeneralDialogs.DEFAULT.createTwoButtonDialogManagerCancelable(manager, title, message, positive, negative, requestCode, data, cancelable);
    }

    /** Two-button questions with texts from resources. */
    public static final class AlertDialogHelper {
        private AlertDialogHelper() {
        }

        public static void show(Fragment host, int title, String message, int positive, int negative, int requestCode, Bundle data) {
            GeneralDialogs.DEFAULT.createTwoButtonDialogFragment(host, host.getString(title), message,
                    host.getString(positive), host.getString(negative), requestCode, data);
        }

        public static void show(FragmentActivity activity, String message, int positive, int negative, int requestCode, Bundle data) {
            GeneralDialogs.DEFAULT.show(activity, message, positive, negative, requestCode, data);
        }
    }

    /** Two-button questions with ready texts. */
    public static final class PromptDialogHelper {
        private PromptDialogHelper() {
        }

        public static void show(Fragment host, String title, String message, String positive, String negative, int requestCode, Bundle data) {
            GeneralDialogs.DEFAULT.createTwoButtonDialogFragment(host, title, message, positive, negative, requestCode, data);
        }
    }
}
