/*
 * Base class for recycle-bin restore dialogs that forwards every DialogResultListener callback to
 * the matching click handler, passing the request code on as the item id. Request code 1 is the
 * only code handled here: a positive result tells the parent fragment, or else the activity, that
 * the restore was confirmed and then dismisses, while a negative result only dismisses. Subclasses
 * call these handlers through super first and handle their own codes only when false comes back.
 * Two helpers turn a failure's exception class name into either an extra message line or a
 * no-space alert.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.os.Bundle;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.net.exceptions.NoPermissionException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.ui.dialogs.DialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.AlertDialogHelper;
import ru.pelraro.cloud.ui.mvp.BasePresenter;

public abstract class BaseRestoreDialog<P extends BasePresenter> extends BaseFragmentDialog<P> implements DialogResultListener {
	/**
	 * Implemented by the parent fragment or hosting activity that needs to know the user confirmed
	 * a restore.
	 */
	public interface RestoreCompletionListener {
		void onRestoreConfirmed();
	}

    /**
     * Returns false for any code other than 1, so an overriding subclass can go on to check its
     * own codes.
     */
    public boolean onNegativeClick(int itemId, Bundle b) {
        switch (itemId) {
            case 1: {
                dismiss();
                return true;
            }
        }
        return false;
    }

    public boolean onPositiveClick(int itemId, Bundle b) {
        switch (itemId) {
            case 1:
                // The parent fragment is preferred, and the activity is used only when the dialog
                // is not nested in a fragment; a host that does not implement the interface is not
                // notified.
                Object targetFragment = getParentFragment();
                if (targetFragment == null) {
                    targetFragment = getActivity();
                }
                if (targetFragment != null && targetFragment instanceof RestoreCompletionListener) {
                    ((RestoreCompletionListener) targetFragment).onRestoreConfirmed();
                }
                // Dismissal happens whether or not a listener was found.
                dismiss();
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean onDialogCancel(int itemId, Bundle b) {
        return DialogDispatcher.dispatchCancel(this, itemId, b);
    }

    /**
     * Defaults report every link and list item as not handled.
     */
    public boolean onLinkClick(int itemId, Bundle b, String tag) {
        return false;
    }

    public boolean onItemClick(int itemId, int which, Bundle b) {
        return false;
    }

    // Returns a line explaining a known error, or an empty string for any other error
    protected String sendUrlResult(String exceptionClassName) {
        // exceptionClassName must not be null, since a method is called on it. Names are compared
        // case-insensitively with canonical class names, and each text starts with a newline so it
        // can be appended to a sentence.
        if (exceptionClassName.equalsIgnoreCase(NoNetworkException.class.getCanonicalName())) {
            return "\n"+getString(R.string.network_access_error);
        } else if (exceptionClassName.equalsIgnoreCase(NoSpaceException.class.getCanonicalName())) {
            return "\n"+getString(R.string.recycle_bin_no_space_error);
        } else if (exceptionClassName.equalsIgnoreCase(NoPermissionException.class.getCanonicalName())) {
            return  "\n"+getString(R.string.recycle_bin_no_permissions);
        }
        return "";
    }

    // Shows the no-space dialog and returns true when the error is a NoSpaceException
    protected boolean handleNoSpaceError(String exceptionClassName) {
        if (exceptionClassName.equalsIgnoreCase(NoSpaceException.class.getCanonicalName())) {
            // The alert uses request code 1, so its positive and negative results go to the
            // handlers at the top of this class.
            AlertDialogHelper.show(getChildFragmentManager(),
                    getString(R.string.recycle_bin_single_restore_fail_dialog_title),
                    getString(R.string.no_space_error_dialog_message),
                    getString(R.string.no_space_error_dialog_buy),
                    getString(R.string.global_upper_case_cancel),
                    1,
                    null
            );
            return true;
        }
        return false;
    }

    // The dialog results arrive through DialogResultListener and are handed to the handlers above.

    @Override
    public boolean onDialogPositive(int requestCode, Bundle data) {
        return onPositiveClick(requestCode, data);
    }

    @Override
    public boolean onDialogNegative(int requestCode, Bundle data) {
        return onNegativeClick(requestCode, data);
    }

    @Override
    public boolean onDialogUrlClick(int requestCode, Bundle data, String url) {
        return onLinkClick(requestCode, data, url);
    }

    @Override
    public boolean onDialogItemResult(int requestCode, int index, Bundle data) {
        return onItemClick(requestCode, index, data);
    }
}
