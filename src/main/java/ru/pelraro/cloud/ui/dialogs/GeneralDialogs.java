package ru.pelraro.cloud.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.pelraro.cloud.R;

/**
 * The app's message, question and error dialogs. Each is a TwoButtonDialog (RenameDialog for
 * renames) whose answer goes with the request code and data to the host: the fragment passed in
 * (as target), else the activity, through DialogResultListener.
 */
public class GeneralDialogs {

    public static final GeneralDialogs DEFAULT = new GeneralDialogs(false);
    /** Its dialogs can always be closed by back or a tap outside. */
    public static final GeneralDialogs DISMISSABLE = new GeneralDialogs(true);

    private final boolean dismissable;

    private GeneralDialogs(boolean dismissable) {
        this.dismissable = dismissable;
    }

    /** The first flag (wide screen and the like) does not change these dialogs. */
    public static GeneralDialogs create(boolean wide, boolean dismissable) {
        return dismissable ? DISMISSABLE : DEFAULT;
    }

    public static int getThemeId(Context context) {
        return R.style.CloudUIKitAlertDialogTheme;
    }

    public static int getDialogTheme(Context context) {
        return getThemeId(context);
    }

    public static int resolveStyle(Context context) {
        return getThemeId(context);
    }

    // region core

    private static Context contextOf(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).requireContext();
        }
        return (Context) host;
    }

    private static String text(Object host, int resId) {
        return resId == 0 ? null : contextOf(host).getString(resId);
    }

    private DialogFragment show(Object host, String title, String message, String positive, String negative,
                                int requestCode, Bundle data, boolean cancelable, boolean html) {
        Bundle args = new Bundle();
        args.putString("A0001", title);
        args.putString("A0002", message);
        args.putString("A0005", positive);
        args.putString("A0006", negative == null || negative.isEmpty() ? null : negative);
        args.putBoolean("A0007", html);
        args.putBoolean("A0008", !cancelable && !dismissable);
        return showDialogFragment(host, new TwoButtonDialog(), args, requestCode, data, "GeneralDialogs" + requestCode);
    }

    private static DialogFragment showDialogFragment(Object host, DialogFragment dialog, Bundle args, int requestCode, Bundle data, String tag) {
        args.putInt("arg05", requestCode);
        args.putBundle("BaseFragmentDialogE001", data);
        dialog.setArguments(args);
        FragmentManager manager;
        if (host instanceof Fragment) {
            dialog.setTargetFragment((Fragment) host, requestCode);
            manager = ((Fragment) host).getParentFragmentManager();
        } else if (host instanceof FragmentActivity) {
            manager = ((FragmentActivity) host).getSupportFragmentManager();
        } else {
            manager = (FragmentManager) host;
        }
        dialog.show(manager, tag);
        return dialog;
    }

    // endregion

    // region one-button messages

    public static void showOkDialog(FragmentManager manager, int title, int message) {
        Bundle args = new Bundle();
        args.putBoolean("ID_INT_PARAMETERS", true);
        args.putInt("DIALOG_TITLE", title);
        args.putInt("DIALOG_MESSAGE", message);
        showDialogFragment(manager, new OkDialog(), args, -100, null, "OkDialog");
    }

    public void showOkDialogFragment(Fragment host, int title, int message) {
        show(host, text(host, title), text(host, message), text(host, android.R.string.ok), null, -100, null, true, false);
    }

    public void showOkDialogFragmentWithArgs(Fragment host, int title, int message, int requestCode, Bundle data) {
        show(host, text(host, title), text(host, message), text(host, android.R.string.ok), null, requestCode, data, true, false);
    }

    public void showOkDialogWithArgs(Fragment host, String title, String message, int requestCode, Bundle data) {
        show(host, title, message, text(host, android.R.string.ok), null, requestCode, data, true, false);
    }

    public void showOkDialogWithRequestCode(Fragment host, int title, String message, int requestCode, boolean cancelable) {
        show(host, text(host, title), message, text(host, android.R.string.ok), null, requestCode, null, cancelable, false);
    }

    public void showOkDialogForManager(FragmentManager manager, String title, String message, int requestCode) {
        show(manager, title, message, "OK", null, requestCode, null, true, false);
    }

    public void showOkDialogActivity(Activity activity, int title, int message) {
        show(activity, text(activity, title), text(activity, message), text(activity, android.R.string.ok), null, -100, null, true, false);
    }

    public void showOkDialogActivityMessage(Activity activity, int title, String message) {
        show(activity, text(activity, title), message, text(activity, android.R.string.ok), null, -100, null, true, false);
    }

    public void showOkDialogActivityText(Activity activity, String title, String message) {
        show(activity, title, message, text(activity, android.R.string.ok), null, -100, null, true, false);
    }

    public void showAlert(FragmentActivity activity, int title, int message) {
        showOkDialogActivity(activity, title, message);
    }

    public void showAlert(FragmentManager manager, String title, String message, String positive, String negative, int requestCode, Bundle data) {
        show(manager, title, message, positive, negative, requestCode, data, true, false);
    }

    public void showError(Fragment host, int title, int message) {
        showOkDialogFragment(host, title, message);
    }

    public void showTextError(FragmentActivity activity, String title, String message) {
        showOkDialogActivityText(activity, title, message);
    }

    public void showTextErrorDialog(FragmentActivity activity, String title, String message, int requestCode, Bundle data) {
        show(activity, title, message, text(activity, android.R.string.ok), null, requestCode, data, true, false);
    }

    public void showErrorDialog(FragmentActivity activity, int title, String message, int requestCode, Bundle data) {
        show(activity, text(activity, title), message, text(activity, android.R.string.ok), null, requestCode, data, true, false);
    }

    public void showMessageDialog(Fragment host, int title, String message) {
        show(host, text(host, title), message, text(host, android.R.string.ok), null, -100, null, true, false);
    }

    public void showMessageDialogForResult(Fragment host, int title, String message, int requestCode, boolean cancelable) {
        show(host, text(host, title), message, text(host, android.R.string.ok), null, requestCode, null, cancelable, false);
    }

    public void showGeneralCancelDialog(FragmentActivity activity, int title, int message) {
        show(activity, text(activity, title), text(activity, message), null, text(activity, android.R.string.cancel), -100, null, true, false);
    }

    public void showGeneralCancelDialogFragment(Fragment host, int title, int message) {
        show(host, text(host, title), text(host, message), null, text(host, android.R.string.cancel), -100, null, true, false);
    }

    public void showGeneralCancelDialogMessage(FragmentActivity activity, int title, String message) {
        show(activity, text(activity, title), message, null, text(activity, android.R.string.cancel), -100, null, true, false);
    }

    public static void showNegativeButtonDialog(Fragment host, String title, String message, String button) {
        DEFAULT.show(host, title, message, null, button, -100, null, true, false);
    }

    public void showInfoDialog(Fragment host, int title, int message, int button, Bundle data) {
        show(host, text(host, title), text(host, message), text(host, button), null, -100, data, true, false);
    }

    public void showInfoDialog(FragmentManager manager, String title, String message, String positive, String negative, int requestCode, Bundle data) {
        show(manager, title, message, positive, negative, requestCode, data, true, false);
    }

    /** The second text is shown below the message, the button closes the dialog. */
    public void showDialog(FragmentManager manager, String title, String message, String details, String button, int requestCode, Bundle data) {
        show(manager, title, join(message, details), null, button, requestCode, data, true, false);
    }

    public void showHtmlDialog(FragmentManager manager, String title, String message, String details, String button, int requestCode, Bundle data, boolean html) {
        show(manager, title, join(message, details), null, button, requestCode, data, true, html);
    }

    public DialogFragment createNoSpaceDialog(FragmentManager manager, String title, String message, String description, String button, int requestCode, Bundle data) {
        return show(manager, title, join(message, description), button, null, requestCode, data, true, false);
    }

    public static void showSizeComparisonDialog(Fragment host, long usedSpace, long freeSpace, int requestCode) {
        Context context = host.requireContext();
        String message = context.getString(R.string.add_objects_need_space) + " " + Formatter.formatFileSize(context, usedSpace)
                + "\n" + context.getString(R.string.add_objects_free_space) + " " + Formatter.formatFileSize(context, freeSpace);
        DEFAULT.show(host, context.getString(R.string.add_new_object_dialog_title), message, null,
                context.getString(R.string.dialog_close), requestCode, null, true, false);
    }

    private static String join(String message, String details) {
        return details == null ? message : message == null ? details : message + "\n\n" + details;
    }

    // endregion

    // region two buttons

    public void showConfirmDialog(FragmentActivity activity, int title, String message, int requestCode, Bundle data) {
        show(activity, text(activity, title), message, text(activity, android.R.string.ok), text(activity, android.R.string.cancel), requestCode, data, true, false);
    }

    public void showConfirmDialog(Fragment host, int title, String message, int requestCode, Bundle data) {
        show(host, text(host, title), message, text(host, android.R.string.ok), text(host, android.R.string.cancel), requestCode, data, true, false);
    }

    public void show(Fragment host, int title, int message, int requestCode, Bundle data) {
        show(host, text(host, title), text(host, message), text(host, android.R.string.ok), text(host, android.R.string.cancel), requestCode, data, true, false);
    }

    public void show(FragmentActivity activity, String message, int positive, int negative, int requestCode, Bundle data) {
        show(activity, null, message, text(activity, positive), text(activity, negative), requestCode, data, true, false);
    }

    public void showGeneralOkCancelDialogFragmentMessage(Fragment host, int title, String message, int requestCode, Bundle data) {
        show(host, text(host, title), message, text(host, android.R.string.ok), text(host, android.R.string.cancel), requestCode, data, true, false);
    }

    public void showGeneralOkCancelDialogMessage(FragmentActivity activity, int title, String message, int requestCode, Bundle data) {
        show(activity, text(activity, title), message, text(activity, android.R.string.ok), text(activity, android.R.string.cancel), requestCode, data, true, false);
    }

    public DialogFragment createTwoButtonDialogFragment(Fragment host, String title, String message, String positive, String negative, int requestCode, Bundle data) {
        return show(host, title, message, positive, negative, requestCode, data, true, false);
    }

    public DialogFragment createTwoButtonDialogFragmentCancelable(Fragment host, String title, String message, String positive, String negative,
                                                                  int requestCode, Bundle data, boolean cancelable) {
        return show(host, title, message, positive, negative, requestCode, data, cancelable, false);
    }

    public DialogFragment createTwoButtonDialogFragmentRes(Fragment host, int title, int message, int positive, int negative, int requestCode, Bundle data) {
        return show(host, text(host, title), text(host, message), text(host, positive), text(host, negative), requestCode, data, true, false);
    }

    public DialogFragment createTwoButtonDialogFragmentWithTitle(Fragment host, String title, int message, int positive, int requestCode, Bundle data) {
        return show(host, title, text(host, message), text(host, positive), text(host, android.R.string.cancel), requestCode, data, true, false);
    }

    public DialogFragment createTwoButtonDialogWithTitle(FragmentActivity activity, String title, int message, int positive, int requestCode, Bundle data) {
        return show(activity, title, text(activity, message), text(activity, positive), text(activity, android.R.string.cancel), requestCode, data, true, false);
    }

    public DialogFragment createTwoButtonDialogRes(FragmentActivity activity, int title, int message, int positive, int negative, int requestCode, Bundle data) {
        return show(activity, text(activity, title), text(activity, message), text(activity, positive), text(activity, negative), requestCode, data, true, false);
    }

    public DialogFragment createTwoButtonDialogActivity(FragmentActivity activity, String title, String message, String positive, String negative,
                                                        int requestCode, Bundle data) {
        return show(activity, title, message, positive, negative, requestCode, data, true, false);
    }

    public DialogFragment createTwoButtonDialogActivityCancelable(FragmentActivity activity, String title, String message, String positive, String negative,
                                                                  int requestCode, Bundle data, boolean cancelable) {
        return show(activity, title, message, positive, negative, requestCode, data, cancelable, false);
    }

    public DialogFragment createTwoButtonDialogManager(FragmentManager manager, String title, String message, String positive, String negative, int requestCode, Bundle data) {
        return show(manager, title, message, positive, negative, requestCode, data, true, false);
    }

    public DialogFragment createTwoButtonDialogManagerCancelable(FragmentManager manager, String title, String message, String positive, String negative,
                                                                 int requestCode, Bundle data, boolean cancelable) {
        return show(manager, title, message, positive, negative, requestCode, data, cancelable, false);
    }

    /** A two-button dialog whose message may be HTML (line breaks, a report link). */
    public DialogFragment createTwoButtonDialogManagerHtml(FragmentManager manager, String title, String message, String positive, String negative,
                                                           int requestCode, Bundle data, boolean html) {
        return show(manager, title, message, positive, negative, requestCode, data, true, html);
    }

    public void showTwoButtonDialog(FragmentManager manager, String title, String message, String positive, String negative, int requestCode, Bundle data) {
        show(manager, title, message, positive, negative, requestCode, data, true, false);
    }

    public void showDialog(Fragment host, String title, String message, String positive, String negative, int requestCode, Bundle data, boolean cancelable) {
        show(host, title, message, positive, negative, requestCode, data, cancelable, false);
    }

    public void showForResult(Fragment host, String title, String message, String positive, String negative, int requestCode, Bundle data, boolean cancelable) {
        show(host, title, message, positive, negative, requestCode, data, cancelable, false);
    }

    public void showRetryDialog(Fragment host, String title, String message, String positive, String negative, int requestCode, Bundle data, boolean cancelable) {
        show(host, title, message, positive, negative, requestCode, data, cancelable, false);
    }

    public void showQuestionDialog(Fragment host, String title, String message, String positive, String negative, int requestCode, Bundle data) {
        show(host, title, message, positive, negative, requestCode, data, true, false);
    }

    // endregion

    // region rename

    /** Renames the file name inside folder; the rename itself runs from the dialog. */
    public static void showFileRenameDialogSimple(FragmentManager manager, String folder, String name, Fragment target, Bundle data) {
        Bundle args = new Bundle();
        args.putInt("OBJECT_TYPE", 0);
        args.putString("ACTUAL_FOLDER_NAME", folder);
        args.putString("FILE_NAME", name);
        showDialogFragment(target != null ? target : manager, new RenameDialog(), args, -100, data, "RenameDialog");
    }

    public static void show(FragmentManager manager, String folder, String name, Fragment target, Bundle data) {
        showFileRenameDialogSimple(manager, folder, name, target, data);
    }

    public static void showFolderRenameDialogSimple(FragmentManager manager, String path, Fragment target, Bundle data) {
        Bundle args = new Bundle();
        args.putInt("OBJECT_TYPE", 1);
        args.putString("ACTUAL_FOLDER_NAME", path);
        showDialogFragment(target != null ? target : manager, new RenameDialog(), args, -100, data, "RenameDialog");
    }

    public static void showFileRenameDialogSimple(FragmentManager manager, String folder, String name, View.OnClickListener okClickListener, View.OnClickListener cancelClickListener) {
        Bundle args = new Bundle();
        args.putInt("OBJECT_TYPE", 0);
        args.putString("ACTUAL_FOLDER_NAME", folder);
        args.putString("FILE_NAME", name);
        RenameDialog dialog = new RenameDialog();
        dialog.setClickListeners(okClickListener, cancelClickListener);
        showDialogFragment(manager, dialog, args, -100, null, "RenameDialog");
    }

    public static void showFolderRenameDialogSimple(FragmentManager manager, String path, View.OnClickListener okClickListener, View.OnClickListener cancelClickListener) {
        Bundle args = new Bundle();
        args.putInt("OBJECT_TYPE", 1);
        args.putString("ACTUAL_FOLDER_NAME", path);
        RenameDialog dialog = new RenameDialog();
        dialog.setClickListeners(okClickListener, cancelClickListener);
        showDialogFragment(manager, dialog, args, -100, null, "RenameDialog");
    }

    // endregion
}
