/*
 * Shows a two-button confirmation dialog whose title, message and button labels come from fragment
 * arguments, each given as a string or a string resource id. onCreateDialog fills the fields data
 * and requestCode2 from the arguments. The confirm listener, the cancel listener and onCancel read
 * those fields later to report the outcome through notifyConfirmedWith or notifyCancelledWith, and
 * both button listeners then dismiss the dialog.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

public class ConfirmDialog extends BasePresenterDialogFragment {
	
	/**
	 * Extra bundle passed back with the result; null when the arguments hold no DATA entry.
	 */
	private Bundle data;
	private int requestCode2;
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancelling the dialog reports the same cancelled result as the cancel button, with the
		// stored code and data.
		notifyCancelledWith(requestCode2, data);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		final AlertDialogApi.AlertDialogBuilder adb = createBuilderWithTheme();
		final Bundle arguments = getArguments();
		// A string title wins; otherwise DIALOG_TITLE is read as a resource id, so one of the two
		// forms must be supplied. The message below follows the same rule.
		String title = arguments.getString("DIALOG_TITLE");
		if(title == null){
			title = getString(arguments.getInt("DIALOG_TITLE"));
		}
		String message = arguments.getString("DIALOG_MESSAGE");
		if(message == null){
			message = getString(arguments.getInt("DIALOG_MESSAGE"));
		}
		
		data = arguments.getBundle("DATA");
		// An explicit REQUEST_CODE argument takes precedence over the code set with
		// setTargetFragment.
		if (arguments.containsKey("REQUEST_CODE")) {
			requestCode2 = arguments.getInt("REQUEST_CODE");
		} else {
			requestCode2 = getTargetRequestCode();
		}

		adb.setTitle(title);

		adb.setMessage(message);

		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				notifyConfirmedWith(requestCode2, data);
				dismiss();
			}
		};
		// The confirm action goes into the builder's negative slot. Its label may be an Integer
		// resource id or a String, and anything else falls back to the platform OK text.
		Object button = arguments.get("POSITIVE_BUTTON_LABEL");
		if(button != null && button instanceof Integer){
			adb.setNegativeButtonResource((int) button, positiveListener);
		} else if(button != null && button instanceof String){
			adb.setNegativeButton((String) button, positiveListener);
		} else {
			adb.setNegativeButtonResource(android.R.string.ok, positiveListener);
		}

		DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				
				notifyCancelledWith(requestCode2, data);
				dismiss();
			}
		};
		// The cancel action goes into the builder's positive slot, with the platform cancel text
		// as the fallback label.
		Object button2 = arguments.get("NEGATIVE_BUTTON_LABEL");
		if(button2 != null && button2 instanceof Integer){
			adb.setPositiveButtonResource((int) button2, negativeListener);
		} else if(button2 != null && button2 instanceof String){
			adb.setPositiveButton((String) button2, negativeListener);
		} else {
			adb.setPositiveButtonResource(android.R.string.cancel, negativeListener);
		}
		
		AlertDialogApi alertDialog = adb.create();
		return alertDialog.getDialog();
	}
	
}
