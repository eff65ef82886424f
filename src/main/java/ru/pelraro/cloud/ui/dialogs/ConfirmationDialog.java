/*
 * Builds a themed alert dialog entirely from fragment arguments: title, message, optional HTML
 * rendering, up to two buttons and a background flag, with button clicks reported through the base
 * class's notify methods.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

public class ConfirmationDialog extends BasePresenterDialogFragment {

	//region BasePresenterDialogFragment ...

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments are read without a null check, so the fragment must be created with a bundle.
		final Bundle args = getArguments();

        AlertDialogApi.AlertDialogBuilder result = createBuilderWithTheme();

		final String title = args.getString("A0001");
		final String message = args.getString("A0002");

		result.setTitle(title);
		// The flag defaults to false, so the message is plain text unless it is set.
		if (args.getBoolean("A0007", false)) {
			setHtmlMessage(result, message);
		} else {
			result.setMessage(message);
		}

		String cancelTitle = args.getString("A0005");
		// Each button is added only when its title argument is present; with neither title, the
		// dialog has no buttons.
		if (cancelTitle != null)
			result.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					notifyConfirmed();
				}
			});

		String confirmTitle = args.getString("A0006");
		if (confirmTitle != null)
			result.setPositiveButton(confirmTitle, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					notifyCancelled();
				}
			});

		// Also off by default; only an explicit true forces the inverse background.
		if (args.getBoolean("A0008", false))
			result.setForceInverseBackground();

		return result.create().getDialog();
	}

	//endregion
}
