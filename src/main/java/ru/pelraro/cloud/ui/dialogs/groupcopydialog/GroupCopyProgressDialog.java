/*
 * Progress dialog for a group copy. It starts in a preparing state, with the buffering container
 * and an indeterminate bar, and once setPreparing(false) is called it shows a percent bar and a
 * "current / count" text. The preparing flag is saved with instance state and reapplied when the
 * content view is built. The title comes from the EXTRA_TITLE_ID argument. The dialog cannot be
 * cancelled by the user except through its button, which reports RESULT_CANCELED to the target or
 * parent fragment through onActivityResult before cancelling.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.ViewUtils2;

public class GroupCopyProgressDialog extends DialogFragment {

    private View progressContainer;
    private View prepareContainer;
    private ProgressBar progressBar;
    private TextView countText;
    private TextView percentText;
    private TextView messageText;
    private int titleId = R.string.copy_to_cloud;

    /**
     * May change before the views exist; createContentView applies the stored value.
     */
    private boolean preparing = true;

    private View createContentView(Context context) {
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_move_file, null);
        prepareContainer = customView.findViewById(R.id.bufferingContainer);
        progressContainer = customView.findViewById(R.id.progressContainer);
        countText = customView.findViewById(R.id.countText);
        progressBar = customView.findViewById(R.id.progressBar);
        percentText = customView.findViewById(R.id.percentText);
        messageText = customView.findViewById(R.id.messageText);

        // A maximum of 100 makes the progress value a percent.
        progressBar.setMax(100);

        // Applies a state restored in onCreate or set before the dialog was built.
        setPreparing(preparing);

        return customView;
    }

    private static void forwardCancel(final GroupCopyProgressDialog dlg, DialogInterface dialog) {
        dlg.notifyTargetCancelled(dialog);
    }

    private void notifyTargetCancelled(DialogInterface dialog) {
        int requestCode = getTargetRequestCode();
        // 0 means no target request code was set, so 1015 is used, which
        // GroupCopyController.handleActivityResult handles.
        if (requestCode == 0) {
            requestCode = 1015;
        }
        Fragment target = getTargetFragment();
        if (target == null) {
            // GroupCopyController shows this dialog in its host's child fragment manager, so in
            // that case the parent is the host.
            target = getParentFragment();
        }
        if (target == null) {
            // With no fragment to notify, the dialog only cancels.
            dialog.cancel();
            return;
        }
        target.onActivityResult(requestCode,
                Activity.RESULT_CANCELED,
                null
        );
        dialog.cancel();
    }

    public void setPreparing(boolean preparing) {
        this.preparing = preparing;
        // Before createContentView runs, only the flag is stored.
        if(progressContainer == null) {
            return;
        }
        ViewUtils2.setVisible(prepareContainer, preparing);
        ViewUtils2.setVisible(progressContainer, !preparing);
        progressBar.setIndeterminate(preparing);
    }

    public void updateProgress(int current, int count) {

        progressBar.setMax(100);
        // Integer division with count greater than zero; count 0 throws ArithmeticException. For
        // example, current 3 of count 8 gives 300 / 8 = 37. The views must already exist.
        int percent = current * 100 / count;
        progressBar.setProgress(percent);
        percentText.setText(String.valueOf(percent)+"%");

        // Builds "3", then the delimiter string, then "8", for the same example.
        String text = String.valueOf(current)+getString(R.string.replace_dialog_message_delimitr)+String.valueOf(count);
        countText.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            // Defaults to preparing when the key is missing.
            preparing = savedInstanceState.getBoolean("EXTRA_IS_PREPARE", true);
        }

        Bundle args = getArguments();
        if (args == null) {
            // Without arguments the default title is kept.
            return;
        }
        titleId = args.getInt("EXTRA_TITLE_ID", R.string.copy_to_cloud);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme returns the style the controller set through setStyle before showing the
        // dialog.
        final AlertDialogApi.AlertDialogBuilder builder = new AlertDialogApi.AlertDialogBuilder(getActivity(), getTheme());
        builder
                .setEmbeddedView(createContentView(builder.getContext()))
                .setPositiveButtonResource(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        forwardCancel(GroupCopyProgressDialog.this, dialog);
                    }
                })
        ;

        builder.setTitleResource(titleId);
        // Blocks back-press and outside-touch cancelling, so the button is the only way the user
        // can end the dialog.
        setCancelable(false);
        return (Dialog) builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated dialog come back in the same state, read back in onCreate.
        outState.putBoolean("EXTRA_IS_PREPARE", preparing);
    }
}
