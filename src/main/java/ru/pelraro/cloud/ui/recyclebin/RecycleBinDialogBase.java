/*
 * Base dialog fragment for recycle bin operations that shares dialog-result handling and error
 * presentation. Button value 1 closes the dialog. An unhandled result only dismisses it.
 * handleDialogAction first tells the parent fragment, or the activity when there is no parent,
 * through CloseListener. Subclasses turn an exception's canonical class name into either a
 * no-space dialog or a message suffix.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.os.Bundle;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.net.exceptions.NoPermissionException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;

public abstract class RecycleBinDialogBase<P extends Presenter>  extends BasePresenterDialogFragment<P>
	implements DialogResultListener {

	@Override
	public boolean onDialogResult(int whichButton, int requestCode, Bundle data) {
		return false;
	}

	@Override
	public boolean onDialogResultUnhandled(int whichButton, Bundle data) {
		switch (whichButton) {
			case 1:
				dismiss();
				return true;
			default:
				return false;
		}
	}

	/**
	 * Matches the name case-insensitively against three exception types and returns that type's
	 * message with a leading newline. Any other name gives an empty string. The name must not be
	 * null, since equalsIgnoreCase is called on it.
	 */
	protected String errorMessageFor(String throwableSserName) {
		String errorText = "";
		if (throwableSserName.equalsIgnoreCase(NoNetworkException.class.getCanonicalName())) {
			errorText = "\n" + getString(R.string.notify_no_network);
		} else if (throwableSserName.equalsIgnoreCase(NoSpaceException.class.getCanonicalName())) {
			errorText = "\n" + getString(R.string.no_space_exception);
		} else if (throwableSserName.equalsIgnoreCase(NoPermissionException.class.getCanonicalName())) {
			errorText = "\n" + getString(R.string.no_permission_exception);
		}
		return errorText;
	}

	/**
	 * Returns true only when it has shown the no-space dialog, so callers can stop there. For
	 * example, a NoSpaceException name shows the dialog, while a NoNetworkException name returns
	 * false and shows nothing.
	 */
	protected boolean showNoSpaceDialog(String throwableUserName) {
		if (throwableUserName.equalsIgnoreCase(NoSpaceException.class.getCanonicalName())) {
			GeneralDialogs dialog = GeneralDialogs.create(
				getResources().getBoolean(R.bool.isTablet), false);

			dialog.showDialog(getChildFragmentManager(),
				getString(R.string.add_new_object_dialog_title),
				getString(R.string.add_objects_free_space),
				getString(R.string.add_objects_need_space),
				getString(R.string.dialog_close),
				1, null);
			return true;
		}
		return false;
	}

	@Override
	public boolean handleDialogAction(int whichButton, Bundle data) {
		switch (whichButton) {
			case 1:
				// notify the parent that the dialog has been closed
				Object target = getParentFragment();
				if (target == null) {
					target = getActivity();
				}

				// A target that does not implement CloseListener is skipped, but the dialog is
				// dismissed either way.
				if (target != null && target instanceof CloseListener) {
					((CloseListener) target).onClose();
				}

				dismiss();
				return true;

			default:
				return false;
		}
	}

	@Override
	public boolean onReportErrorRequest(int requestCode, Bundle data, String linkAction) {
		return false;
	}

	/**
	 *  Recycle bin clients should implement this interface to be notified when the dialog is closed
	 */
	public interface CloseListener {
		void onClose();
	}
}
