package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

/**
 * Displays single-button modal dialog with custom message and text
 * Bundle arguments should contain keys: DIALOG_TITLE and DIALOG_MESSAGE
 */

public class MessageDialog extends BasePresenterDialogFragment {

	//region BasePresenterDialogFragment ...

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title and message come from the arguments, which must be set, or getArguments()
        // returns null and this throws.
        AlertDialogApi.AlertDialogBuilder result = createBuilderWithTheme();
		final String title = getArguments().getString("DIALOG_TITLE");
		final String message = getArguments().getString("DIALOG_MESSAGE");

		result.setTitle(title);
		result.setMessage(message);

		// The single cancel button is the only way the presenter is notified.
		result.setNegativeButtonResource(android.R.string.cancel,  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				notifyConfirmed();
			}
		});
		return result.create().getDialog();
	}

	//endregion

}
