/*
 * Confirms and then clears the whole recycle bin through CameraUploadService. The confirmation
 * prompt (code 1) is shown in onActivityCreated unless cleanup has already started. Its positive
 * result sets cleanupStarted and starts the clear, while its negative result dismisses. The flag
 * is saved under "b001" and restored in onCreateDialog, so re-creating the dialog does not ask
 * again. Failures reported to showError open one of two alerts: code 3 for network errors, and
 * code 2 for others, which offers a retry and a report link.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.service.CameraUploadService;
import ru.pelraro.cloud.ui.dialogs.DialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.AlertDialogHelper;
import ru.pelraro.cloud.ui.dialogs.PromptDialogHelper;
import ru.pelraro.cloud.utils.ErrorReporter;

public class ClearAllDialog extends BaseFragmentDialog<ClearAllPresenter> implements DialogResultListener, ClearAllView {
	/**
	 * Becomes true once the user confirms and stays true for the dialog's lifetime.
	 */
	private boolean cleanupStarted = false;

    /**
     * The flag is set before the service call, so a state save that follows already records the
     * start.
     */
    private void getDataOrEmpty() {
        cleanupStarted = true;
        CameraUploadService.clearRecycleBin();
    }
	public static void showClearAllDialog(FragmentManager fragmentManager) {
		ClearAllDialog dialog = newFragment(ClearAllDialog.class, null);
		dialog.show(fragmentManager, "cleanupRecycleBin");  //NON-NLS
	}

	@Override
	public void showError(Exception e) {
		// Network failures use request code 3, whose positive result only dismisses this dialog.
		if (e instanceof NoNetworkException) {
			String message = getString(R.string.recycle_bin_clear_all_fail_message_fail) + "\n" +
					getString(R.string.network_access_error);

			AlertDialogHelper.show(getChildFragmentManager(),
					getString(R.string.recycle_bin_clear_all_fail_title), message,
					3
			);
		} else {
			String message = getString(R.string.recycle_bin_clear_all_fail_message) + "<BR/><BR/>" + getString(R.string.ge_report_problem);
			Bundle params = new Bundle();
			// The exception goes into the alert's bundle under "b002" so onLinkClick can attach it
			// to a report. A positive result on code 2 retries the clear, and a negative one
			// dismisses.
			params.putSerializable("b002", e);  //NON-NLS
			AlertDialogHelper.show(getChildFragmentManager(),
					getString(R.string.recycle_bin_clear_all_fail_title), message,
					getString(R.string.recycle_bin_clear_all_fail_confirm),
					getString(R.string.global_upper_case_cancel),
					2,
					params, true);
		}
	}

	@Override
	public boolean onNegativeClick(int itemId, Bundle b) {
		// Cancelling either the initial prompt or the failure alert closes this dialog too.
		switch (itemId) {
			case 1:
			case 2: {
				dismiss();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onLinkClick(int itemId, Bundle b, String tag) {
		// Any link in alert 2 counts as handled, but only the "report_error" tag sends a report.
		switch (itemId) {
			case 2: {
				if ("report_error".equalsIgnoreCase(tag)) {     //NON-NLS
					String message = getString(R.string.recycle_bin_clear_all_fail_message);
					Exception e = (Exception) b.getSerializable("b002");  //NON-NLS
					ErrorReporter.sendReport(getContext(),
							getString(R.string.ge_report_subject), message, e
					);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onDialogCancel(int itemId, Bundle b) {
	return DialogDispatcher.dispatchCancel(this, itemId, b);
	}

	@Override
	public boolean onItemClick(int itemId, int which, Bundle b) {
		return false;
	}

	@Override
	public boolean onPositiveClick(int itemId, Bundle b) {
        switch (itemId) {
            case 1:
                // The dialog is not dismissed here; it stays open on its custom layout until
                // close() or showError is called.
                getDataOrEmpty();
                return true;

            case 2:
                // A retry calls the service directly, because cleanupStarted is already true from
                // the first attempt.
                CameraUploadService.clearRecycleBin();
                return true;
            case 3:
                dismiss();
                return true;
        }
        return false;
	}

	@Override
	public void close() {
		dismiss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!cleanupStarted) {
			PromptDialogHelper.show(getChildFragmentManager(),
					getString(R.string.recycle_bin_clear_all_confirm_title),
					getString(R.string.recycle_bin_clear_all_confirm_message),
					getString(R.string.recycle_bin_clear_all_confirm_confirm),
					getString(R.string.global_upper_case_cancel),
					1,
					null
			);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertBuilder builder = createThemedAlertBuilder();
		if (savedInstanceState != null) {
			// onCreateDialog runs before onActivityCreated, so the flag is restored in time for
			// the prompt check there.
			cleanupStarted = savedInstanceState.getBoolean("b001");
		}

		// inflate custom layout
		View layout = LayoutInflater.from(new ContextThemeWrapper(getActivity(), R.style.CloudUIKitAlertDialogTheme))
				.inflate(R.layout.recyclerbin_clear_all_dialog, null);
		builder.setView(layout);

        // Not cancelable, so back or an outside touch cannot close it while clearing.
        setCancelable(false);
		return builder.build().getDialog();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("b001", cleanupStarted);
	}
}
