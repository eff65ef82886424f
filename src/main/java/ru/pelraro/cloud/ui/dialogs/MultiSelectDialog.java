/*
 * Shows a list either as radio buttons, through showSelectDialog, or with check boxes, through
 * showForResult. onCreateDialog tells the two apart by whether the A0004 boolean array is in the
 * arguments. A radio choice goes to MultiSelectListener on the target fragment or the activity and
 * then closes the dialog. Each check-box change goes to the target fragment's MultiChoiceCallback
 * and leaves the dialog open. Both show methods use the same argument keys and the tag
 * showMultiSelectDialog.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.nio.channels.IllegalSelectorException;

import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;

public class MultiSelectDialog extends BaseFragmentDialog {

    /**
     * target must be a Fragment attached to an activity, or a FragmentActivity; any other object
     * throws IllegalSelectorException before anything is shown.
     */
    public static void showSelectDialog(Object target, String title, String[] listTags,
                                        int selectedItem, int id, Bundle data) {
        FragmentManager fm;
        boolean isFragmentListener = target instanceof Fragment;
        if (isFragmentListener) {
            // A fragment target is still shown through its activity's support fragment manager.
            fm = ((Fragment) target).getActivity().getSupportFragmentManager();
        } else if (target instanceof FragmentActivity) {
            fm = ((FragmentActivity) target).getSupportFragmentManager();
        } else {
            throw new IllegalSelectorException();
        }
        Bundle arg = new Bundle();
        arg.putString("A0001", title);
        arg.putStringArray("A0002", listTags);
        arg.putInt("A0003", selectedItem);
        if (data != null)
            arg.putBundle("BaseFragmentDialogE001", data);

        MultiSelectDialog dlg = new MultiSelectDialog();
        // A fragment gets id as its target request code; an activity has no target slot, so id is
        // kept under arg05 instead.
        if (isFragmentListener) {
            dlg.setTargetFragment((Fragment) target, id);
        } else {
            arg.putInt("arg05", id);
        }
        dlg.setArguments(arg);
        dlg.show(fm, "showMultiSelectDialog");
    }

    /**
     * Receives each check-box change of a list shown by showForResult.
     */
    public interface MultiChoiceCallback {
        boolean onMultiChoice(DialogInterface dialog, int requestCode, int item, boolean isChecked, Bundle data);
    }

    /**
     * Shows the items with check boxes set as given; each change goes to the target fragment's
     * MultiChoiceCallback with the request code.
     */
    public static void showForResult(Fragment target, String title, String[] items, boolean[] checked,
                                     int requestCode, Bundle data) {
        Bundle arg = new Bundle();
        arg.putString("A0001", title);
        arg.putStringArray("A0002", items);
        arg.putBooleanArray("A0004", checked);
        if (data != null)
            arg.putBundle("BaseFragmentDialogE001", data);

        MultiSelectDialog dlg = new MultiSelectDialog();
        dlg.setTargetFragment(target, requestCode);
        dlg.setArguments(arg);
        // Unlike showSelectDialog, this uses the target's parent fragment manager, and A0003 is
        // not stored.
        dlg.show(target.getParentFragmentManager(), "showMultiSelectDialog");
    }

    public interface MultiSelectListener extends DialogResultListener {
        public boolean onMultiSelected(DialogInterface dialog, int id, int position, Bundle data);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        CloudAlertDialog.AlertBuilder builder = createThemedAlertBuilder();
        String title = arg.getString("A0001");
        String[] listTags = arg.getStringArray("A0002");
        int selectedItem = arg.getInt("A0003");
        boolean[] checked = arg.getBooleanArray("A0004");
        // The check-box list uses a plain AlertDialog.Builder rather than the themed builder. The
        // target fragment must implement MultiChoiceCallback, a null data field is sent as
        // Bundle.EMPTY, and the callback's return value is not used.
        if (checked != null) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle(title)
                    .setMultiChoiceItems(listTags, checked, (dialogInterface, i, isChecked) ->
                            ((MultiChoiceCallback) getTargetFragment()).onMultiChoice(
                                    dialogInterface, getTargetRequestCode(), i, isChecked,
                                    data == null ? Bundle.EMPTY : data))
                    .create();
        }
        builder.setTitle(title);
        builder.setSingleChoiceItems(listTags, selectedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Fragment target = getTargetFragment();
                // The fragment gets its target request code and the activity gets the requestCode
                // field. Either one must implement MultiSelectListener, as the cast is unchecked.
                if (target != null) {
                    ((MultiSelectListener) target).onMultiSelected(
                            dialogInterface, getTargetRequestCode(), i, data);
                } else {
                    ((MultiSelectListener) getActivity()).onMultiSelected(
                            dialogInterface, requestCode, i, data);
                }
                dialogInterface.dismiss();
            }
        });
        return builder.create().getDialog();
    }
}
