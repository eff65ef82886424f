/*
 * Shows a single-choice list of sort options from an array resource. The tapped index goes to the
 * target fragment, which must implement OnSortSelectedListener. The initially checked row comes
 * from the BUNDLE_SELECTED_ITEM argument, which is one-based.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

public class SortSelectorDialogFragment extends BaseFragmentDialog {

	/**
	 * Интерфейс для получения выбора
	 */
	public interface OnSortSelectedListener {
		public void onSortSelected(DialogInterface dialog, int which);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		// With no argument, the first row (index 0) is checked.
		int selected = 0;
		Bundle args = getArguments();
		if (args != null && args.containsKey("BUNDLE_SELECTED_ITEM")) {
			// Converts the one-based argument to a list index: 3 checks index 2.
			selected = getArguments().getInt("BUNDLE_SELECTED_ITEM") - 1;
		}

		AlertBuilder builder = createThemedAlertBuilder();
		// If the target fragment does not implement OnSortSelectedListener, the cast in the click
		// handler throws ClassCastException.
		builder.setTitle(R.string.menu_sort).setSingleChoiceItems(R.array.sort_file_sources, selected, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				//ничего не делаем, если listener не передан
				if (getTargetFragment() == null) {
					// Without a target, a tap only moves the check mark and the dialog stays open.
					return;
				}
				((OnSortSelectedListener) getTargetFragment()).onSortSelected(dialog, which);
				// Closes the dialog only after the listener has received the choice.
				dialog.dismiss();
			}
		});

		CloudAlertDialog dialog = builder.create();
		return dialog.getDialog();
	}

}
