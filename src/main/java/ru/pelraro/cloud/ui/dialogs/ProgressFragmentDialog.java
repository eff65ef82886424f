/*
 * Shows a progress spinner with a message and, when it goes away, tells its target fragment
 * whether it was cancelled. newInstance stores the message and setupDialog applies it.
 * setTargetFragment records the request code, which is carried across recreation by
 * onSaveInstanceState and onCreate. onCancel sets the cancelled flag, and onDismiss reads it to
 * choose RESULT_CANCELED or RESULT_OK.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ProgressFragmentDialog extends DialogFragment {

    /**
     * Copy of the target request code, kept so that it is available after recreation.
     */
    private int requestCode;
    private boolean cancelled;


    public static ProgressFragmentDialog newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString("arg_msg", msg);
        ProgressFragmentDialog dialog = new ProgressFragmentDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Read later by onDismiss. It is not saved, so it is false again after recreation.
        cancelled = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            requestCode = savedInstanceState.getInt("requestCode", 0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ProgressDialog(getActivity(), getTheme());
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        final Fragment target = getTargetFragment();
        // Without a target fragment the result is dropped.
        if (target == null) {
            return;
        }

        // Order matters: an AlbumActionsHost receives only cancellations through
        // onAlbumActionResult, and a normal dismissal of such a host falls through to the next
        // branches.
        if (cancelled && target instanceof AlbumActionsHost) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "1720 jjj ProgressFragmentDialog onCancel()");
            ((AlbumActionsHost) target).onAlbumActionResult(requestCode, Activity.RESULT_CANCELED, null);
        } else if (target instanceof DialogResultListener) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "1720 hhh onDismiss()");
            ((DialogResultListener) target).onDialogResult(requestCode, !cancelled ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        } else {
            // Plain fragments get the result through onActivityResult, with the same code and
            // outcome.
            target.onActivityResult(requestCode, !cancelled ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("requestCode", requestCode);
    }

    @Override
    public void setTargetFragment(Fragment fragment, int requestCode) {
        super.setTargetFragment(fragment, requestCode);
        this.requestCode = requestCode;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Bundle args = getArguments();
        // Without arguments, neither the message nor the outside-touch setting is applied.
        if (args == null) {
            return;
        }
        // Outside touches no longer cancel the dialog, so they never set the cancelled flag.
        dialog.setCanceledOnTouchOutside(false);
        ((ProgressDialog) dialog).setMessage(args.getString("arg_msg", ""));
    }
}
