package ru.pelraro.cloud.ui.dialogs;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The main screen's dialogs, shown through GeneralDialogs; answers reach the activity as a
 * DialogResultListener.
 */
public class DialogsHelper {

    private final GeneralDialogs dialogs;

    private DialogsHelper(GeneralDialogs dialogs) {
        this.dialogs = dialogs;
    }

    public static DialogsHelper get(boolean wide, boolean dismissable) {
        return new DialogsHelper(GeneralDialogs.create(wide, dismissable));
    }

    public void showActionDialog(FragmentActivity activity, String message, int positive, int negative, int requestCode, Bundle data) {
        dialogs.show(activity, message, positive, negative, requestCode, data);
    }

    public void showConfirmDialog(FragmentActivity activity, String title, String message, String positive, String negative, int requestCode, Bundle data) {
        dialogs.createTwoButtonDialogActivityCancelable(activity, title, message, positive, negative, requestCode, data, true);
    }

    public void showPermissionDialog(FragmentActivity activity, int title, int message, int positive, int negative, int requestCode, Bundle data) {
        dialogs.createTwoButtonDialogRes(activity, title, message, positive, negative, requestCode, data);
    }

    public void showInfoDialog(FragmentActivity activity, int message, int button) {
        dialogs.createTwoButtonDialogActivityCancelable(activity, null, activity.getString(message), activity.getString(button), null, -100, null, true);
    }
}
