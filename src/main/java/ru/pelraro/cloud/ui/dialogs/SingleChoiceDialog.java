package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

/**
 * A list to pick one item from. Arguments: "arg01" title, "arg02" items, "arg03" whether the
 * current item ("arg04") is marked, "arg05" request code. The pick goes to the target fragment,
 * else the parent fragment, else the activity, as ChoiceCallback; a cancel as CancelCallback.
 */
public class SingleChoiceDialog extends BasePresenterDialogFragment {

    public interface ChoiceCallback {
        /** Receivers take the choice under either name; the dialog delivers it as onItemSelected. */
        default void onChoiceSelected(DialogInterface dialog, int requestCode, int which, Bundle extData) {}

        default void onItemSelected(DialogInterface dialog, int requestCode, int which, Bundle extData) {
            onChoiceSelected(dialog, requestCode, which, extData);
        }
    }

    public interface CancelCallback {
        void onCancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();
        builder.setTitle(args.getString("arg01"));
        CharSequence[] items = args.getStringArray("arg02");
        DialogInterface.OnClickListener listener = (dialog, which) -> onItemClick(dialog, which);
        if (args.getBoolean("arg03")) {
            builder.setSingleChoiceItems(items, args.getInt("arg04"), listener);
        } else {
            builder.setItems(items, listener);
        }
        return builder.create().getDialog();
    }

    public void onItemClick(DialogInterface dialog, int which) {
        dispatchChoice(dialog, which);
    }

    protected Bundle getExtData() {
        return extras;
    }

    protected void dispatchChoice(DialogInterface dialog, int item) {
        Object receiver = receiver();
        if (receiver instanceof ChoiceCallback) {
            ((ChoiceCallback) receiver).onItemSelected(dialog, requestCode, item, extras);
        }
        dismiss();
    }

    protected void dispatchCancel() {
        Object receiver = receiver();
        if (receiver instanceof CancelCallback) {
            ((CancelCallback) receiver).onCancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dispatchCancel();
    }

    private Object receiver() {
        Fragment fragment = getTargetFragment() != null ? getTargetFragment() : getParentFragment();
        return fragment != null ? fragment : getActivity();
    }
}
