/*
 * Shows a one-button message dialog whose title and message come from the arguments as either
 * strings or resource ids, with an option to render the message as HTML. Pressing the button
 * reports confirmation, and cancelling the dialog reports cancellation through the base class.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

public class MessageDialog2 extends BasePresenterDialogFragment {
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		final AlertDialogApi.AlertDialogBuilder adb = createBuilderWithTheme();
		final Bundle arguments = getArguments();

		// Title and message are set only when ID_INT_PARAMETERS is true or a string title exists;
		// otherwise the dialog has just the button.
		if(arguments.getBoolean("ID_INT_PARAMETERS") || getArguments().getString("DIALOG_TITLE") != null) {
			// An Integer value is read as a resource id, anything else as a string.
			if (arguments.get("DIALOG_TITLE") instanceof Integer) {
				adb.setTitleResource(arguments.getInt("DIALOG_TITLE"));
			} else {
				adb.setTitle(arguments.getString("DIALOG_TITLE"));
			}

			// The boolean under this key selects HTML. setHtmlMessage takes text, so a resource id
			// is resolved to a string first.
			boolean isHtml =  arguments.getBoolean("874b6419-8da5-48c2-941b-b2b4f6c5fdd9", false);
			if (isHtml) {
				String message;
				if (arguments.get("DIALOG_MESSAGE") instanceof Integer) {
					message = getString(arguments.getInt("DIALOG_MESSAGE"));
				} else {
					message = arguments.getString("DIALOG_MESSAGE");
				}
				setHtmlMessage(adb, message);
			} else {
				if (arguments.get("DIALOG_MESSAGE") instanceof Integer) {
					adb.setMessageResource(arguments.getInt("DIALOG_MESSAGE"));
				} else {
					adb.setMessage(arguments.getString("DIALOG_MESSAGE"));
				}
			}
		}

		// DIALOG_POSITIVE_BUTTON is a label resource id that defaults to the platform OK text; it
		// is placed in the builder's negative slot.
		adb.setNegativeButtonResource(arguments.getInt("DIALOG_POSITIVE_BUTTON", android.R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                notifyConfirmed();
            }

        });
		
		adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				notifyCancelled();
			}
		});

		AlertDialogApi alertDialog = adb.create();
		return alertDialog.getDialog();
	}
	
}
