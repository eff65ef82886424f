/*
 * Opens a single-choice list dialog from a fragment or an activity and passes the tapped item
 * index back to a MultiSelectListener. openMultiSelect packs the title, items, preselected index
 * and extras into the arguments. It records the request code either as the target fragment's code
 * or, for activities, as an argument. onCreateDialog rebuilds the list from those arguments. An
 * item tap routes the choice to the target fragment when one is set and otherwise to the hosting
 * activity, then closes the dialog.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.nio.channels.IllegalSelectorException;

import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

public class MultiSelectDialog2 extends BasePresenterDialogFragment {

	public interface MultiSelectListener extends DialogResultListener {
		boolean onMultiSelected(final DialogInterface dialog, final int requestCode, final int which, final Bundle args);
	}

	/**
	 * self must be a Fragment or a FragmentActivity; any other object throws
	 * IllegalSelectorException before a dialog is made.
	 */
	public static void openMultiSelect(final Object self, final String title, final String[] items, final int selected, final int requestCode, final Bundle extra) {
		final FragmentManager fm;
		final boolean isFragment;
		if( self instanceof Fragment ) {
			// A fragment shows the dialog through its activity's manager, not a child manager, and
			// is linked back as the target.
			fm = ((Fragment)self).getActivity().getSupportFragmentManager();
			isFragment = true;
		} else if( self instanceof FragmentActivity ) {
			fm = ((FragmentActivity)self).getSupportFragmentManager();
			isFragment = false;
		} else {
			throw new IllegalSelectorException();
		}

		final Bundle args = new Bundle();
		args.putString("A0001", title);
        args.putStringArray("A0002", items);
		// Index of the item shown as checked when the list opens.
		args.putInt("A0003", selected);
		if( extra != null ) {
			args.putBundle("BaseFragmentDialogE001", extra);
		}
		final MultiSelectDialog2 dialog = new MultiSelectDialog2();
        if( isFragment) {
			dialog.setTargetFragment((Fragment) self, requestCode);
		} else {
			// Activities have no target link, so the code travels in the arguments instead.
			args.putInt("arg05", requestCode);
		}
        dialog.setArguments(args);
        dialog.show(fm, "showMultiSelectDialog");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Bundle args = getArguments();
		final AlertDialogApi.AlertDialogBuilder adb = createBuilderWithTheme();

		final String title = args.getString("A0001");
        final String[] items = args.getStringArray("A0002");
        final int selected = args.getInt("A0003");

		adb.setTitle(title);
        // Each tap reports at once and closes the dialog, so one choice is delivered per showing.
        adb.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {

				// The target fragment, if any, takes priority; otherwise the activity must
				// implement MultiSelectListener or the cast fails.
				final Fragment target = getTargetFragment();
				if( target != null ) {
					((MultiSelectListener)target).onMultiSelected(dialog, getTargetRequestCode(), which, extras);
				} else {
					((MultiSelectListener)getActivity()).onMultiSelected(dialog, requestCode, which, extras);
				}
                dialog.dismiss();
            }

        });

		AlertDialogApi alertDialog = adb.create();

		return alertDialog.getDialog();
	}

}
