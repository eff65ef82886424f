/*
 * Builds an alert entirely from arguments: a title, a message shown as plain text or through
 * showHtmlMessage, and optional positive and negative buttons mapped to onPositive and
 * onCancelled. A button appears only when its label argument is non-null, so the dialog can have
 * zero, one or two buttons. A boolean argument makes it not cancelable.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

public class TwoButtonDialog extends BaseFragmentDialog {

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// The arguments must be set; a null bundle fails at the first getString.
		Bundle arguments = getArguments();
		final AlertBuilder builder = createThemedAlertBuilder();
		final String title = arguments.getString("A0001");
		final String message = arguments.getString("A0002");
		// A0007 defaults to false, so the message is plain text unless the flag is set.
		boolean isHtml = arguments.getBoolean("A0007", false);

		builder.setTitle(title);
		if (isHtml) {
			showHtmlMessage(builder, message);
		} else {
			builder.setMessage(message);
		}
		final String positiveText = arguments.getString("A0005");
		if (positiveText != null) {
			builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					onPositive();
				}
			});
		}
		final String negativeText = arguments.getString("A0006");
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					onCancelled();
				}
			});
		}
		// A0008 defaults to false, so the dialog can be cancelled unless the flag is set.
		if (arguments.getBoolean("A0008", false)) {
			builder.setNotCancelable();
		}
		return builder.create().getDialog();
	}
}
