/*
 * Shows a dialog with one text field, filled with a face's current name, and passes the edited
 * name to the base dialog's onPositiveWithData. newInstance puts the node id and current name into
 * the arguments. onCreateDialog reads them back, or reads the saved state on re-creation, and
 * builds the view. onSaveInstanceState stores the typed text and cursor. onStart runs after
 * onCreateDialog and relies on the alertDialog and nameEdit it sets; it takes over the positive
 * button's clicks so a result is sent only for a changed name.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.utils.CloudUtils;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

public class RenameFaceDialog extends BaseFragmentDialog {

	private CloudAlertDialog alertDialog;
	private EditText nameEdit;
	private String actualFaceName;
	private String faceNodeId;
	public static String TAG = "renameFace";


	/**
	 * -1 means no cursor was saved; onStart then puts the cursor at the end of the text.
	 */
	private int cursorPosition = -1;

	public static void show(final FragmentManager fragmentManager, RenameFaceDialog fragment1) {
		fragment1.show(fragmentManager, TAG);
	}

	public static RenameFaceDialog newInstance(String faceNodeId, String actualFaceName, int themeId) {
		Bundle arguments = new Bundle();
		arguments.putString("FACE_NODE_ID", faceNodeId);
		arguments.putString("ACTUAL_FACE_NAME", actualFaceName);
		arguments.putInt("DIALOG_TITLE", R.string.rename_dialog_title_people);
		arguments.putInt("DIALOG_POSITIVE", R.string.rename_dialog_people_positive);
		arguments.putInt("THEME_ID", themeId);
		return newFragment(RenameFaceDialog.class, arguments);
	}

	/**
	 * Returns true when there is no original name or the text differs from it. For example,
	 * original "Cat" and text "Cat" gives false, so nothing is sent. The comparison is
	 * case-sensitive, so "cat" counts as a change.
	 */
	private boolean sendUrlResult(String newName) {
		return (actualFaceName == null) || !(actualFaceName.equals(newName));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstances) {

		AlertBuilder builder = createThemedAlertBuilder();
		LayoutInflater inflater = LayoutInflater.from(builder.getContext());

		Bundle arguments = getArguments();
		faceNodeId = arguments.getString("FACE_NODE_ID");
		View dialogContents = inflater.inflate(R.layout.dialog_change_face_title, null);
		nameEdit = (EditText) dialogContents.findViewById(R.id.line1);

		// On re-creation the typed text wins. An empty or missing saved text falls back to the
		// original name.
		if (savedInstances != null) {
			this.actualFaceName = savedInstances.getString("ACTUAL_FACE_NAME");
			String newFaceName = savedInstances.getString("FACE_NAME_CHANGED");
			if ((newFaceName != null) && (newFaceName.length() > 0)) {
				nameEdit.setText(newFaceName);
			} else {
				nameEdit.setText(actualFaceName);
			}
			// Bundle.getInt gives 0 when the key is absent, which happens if state was saved
			// before nameEdit existed.
			cursorPosition = savedInstances.getInt("CURSOR_POSITION");
		} else {
			this.actualFaceName = arguments.getString("ACTUAL_FACE_NAME");
			nameEdit.setText(actualFaceName);
		}

		nameEdit.setHint(R.string.rename_dialog_hint);

		builder.setTitle(R.string.rename_dialog_title_people);
		builder.setView(dialogContents);
		// The button must be declared here so that it exists in onStart, where its real click
		// handling is installed.
		builder.setPositiveButton(R.string.rename_dialog_people_positive, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// the click is handled in onStart
			}
		});
		builder.setNegativeButton(android.R.string.cancel, null);
		alertDialog = builder.create();
		// Asks the window to show the soft keyboard when the dialog opens, so the user can type at
		// once.
		alertDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		return alertDialog.getDialog();

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstances) {
		super.onSaveInstanceState(savedInstances);
		// save face title changed
		// save actual title face
		// save actual faceNodeId
		if (nameEdit != null) {
			savedInstances.putString("FACE_NODE_ID", this.faceNodeId);
			savedInstances.putString("ACTUAL_FACE_NAME", this.actualFaceName);
			savedInstances.putString("FACE_NAME_CHANGED", nameEdit.getText().toString());
			savedInstances.putInt("CURSOR_POSITION", nameEdit.getSelectionStart());
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// A listener set on the button itself bypasses the dialog's automatic dismiss, so the
		// dialog closes only through the dismiss() call below.
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// report the name only if it was changed
				if (sendUrlResult(nameEdit.getText().toString())) {
					Bundle result = new Bundle();
					result.putString("BUNDLE_CHANGE_TITLE_FACE_ID", faceNodeId);
					result.putString("BUNDLE_CHANGE_TITLE_FACE_TITLE", nameEdit.getText().toString());
					onPositiveWithData(result);
				}

				// Runs whether or not a result was sent, so an unchanged name just closes the
				// dialog.
				dismiss();

			}
		});
		nameEdit.setFilters(CloudUtils.createNameFilters(getActivity()));
		// A saved cursor is used only if it still fits the text; otherwise the cursor goes to the
		// end. For example, a saved 7 with a 5-character text gives 5.
		if (cursorPosition != -1 && cursorPosition <= nameEdit.getText().length()) {
			nameEdit.setSelection(cursorPosition);
		} else {
			nameEdit.setSelection(nameEdit.getText().length());
		}

	}

}
