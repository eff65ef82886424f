/*
 * Shows one of two confirmation screens in the same inflated layout, picked by the target request
 * code. Code 101 gives the logout question with a clear-cache check box, and any other code gives
 * a clear-cache question with stacked buttons. The answer reaches the target fragment through
 * onActivityResult as the boolean extra CLEAR_CACHE_EXTRA with RESULT_OK, and only for request
 * codes 101 or 102. onCreateDialog must bind the view fields before either screen builder runs,
 * since both only relabel and rewire those views.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;

public class LogoutRequestDialog extends BaseFragmentDialog {

    /**
     * Bound in onCreateDialog each time the dialog is created, and null until then.
     */
    private View rootView;
    private TextView titleView;
    private TextView descriptionView;
    private Button negativeButton;
    private Button positiveButton;
    private CheckBox checkBox;
    private LinearLayout buttonContainer;

    /**
     * Clear-cache screen: the check box is hidden, the positive button answers true and the
     * negative one answers false.
     */
    private Dialog getResultDataOrEmpty() {
        checkBox.setVisibility(View.GONE);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        titleView.setText(R.string.settings_logout_dialog_clear_cache_title);
        descriptionView.setText(R.string.settings_logout_dialog_clear_cache_message);
        positiveButton.setText(R.string.settings_logout_dialog_clear_cache_positive);
        negativeButton.setText(R.string.settings_logout_dialog_clear_cache_negative);

        CloudAlertDialog.AlertBuilder builder = createThemedAlertBuilder();
        builder.setView(rootView);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(true);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(false);
            }
        });
        return (builder.create().getDialog());
    }

    /**
     * Logout screen: the button labelled cancel closes without any result, while the logout button
     * sends the check box state, so a checked box yields CLEAR_CACHE_EXTRA true.
     */
    private Dialog getResultCode() {
        CloudAlertDialog.AlertBuilder builder = createThemedAlertBuilder();
        builder.setView(rootView);
        titleView.setText(R.string.settings_logout_dialog_title);
        descriptionView.setText(R.string.settings_logout_dialog_message);
        positiveButton.setText(R.string.cancel);
        negativeButton.setText(R.string.settings_logout_dialog_button);
        checkBox.setText(R.string.settings_logout_dialog_clear_cache);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(checkBox.isChecked());
            }
        });
        return (builder.create().getDialog());
    }

    private void closeDialog() {
        dismiss();
    }

    /**
     * Without a target fragment, or with a code other than 101 or 102, the dialog just closes and
     * the result is dropped.
     */
    private void sendResult(boolean result) {
        Fragment target = getTargetFragment();
        if (target != null
                && (getTargetRequestCode() == 101
                || getTargetRequestCode() == 102)) {
            Intent i = new Intent();
            i.putExtra("CLEAR_CACHE_EXTRA", result);
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
            dismiss();
        } else {
            dismiss();
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.logout_dialog, null);
        titleView = rootView.findViewById(R.id.titleTextView);
        descriptionView = rootView.findViewById(R.id.descriptionTextView);
        checkBox = rootView.findViewById(R.id.checkBox);
        buttonContainer = rootView.findViewById(R.id.buttonContainer);
        positiveButton = buttonContainer.findViewById(R.id.button1);
        negativeButton = buttonContainer.findViewById(R.id.button2);

        // On tablets the clear-cache screen for code 102 takes 70% of the first value from
        // getScreenSize, truncated: 1200 gives 840.
        if (DeviceUtils.isTablet(getContext())
                && getTargetRequestCode() == 102) {
            int dialogWidth = (int) (DeviceUtils.getScreenSize(getContext())[0] * 0.7);
            setWidth(dialogWidth);
        }

        // Only 101 chooses the logout screen; 102 and every other code fall through to the
        // clear-cache screen.
        return getTargetRequestCode() == 101
                ? getResultCode()
                : getResultDataOrEmpty();
    }
}
