/*
 * Builds a non-cancelable confirmation alert from arguments packed by the static factory, and
 * wires its buttons to the base class's onPositiveClick and onNegativeClick. The title and theme
 * id are stored only when given. The presence of a title also makes isDarkTheme return true.
 */
package ru.pelraro.cloud.ui.dialogs.confirm;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import ru.pelraro.cloud.ui.dialogs.base.ThemeFragmentDialog;

public class ConfirmDialog extends ThemeFragmentDialog {

    /**
     * The message and both button labels are put even when null, so the key checks in
     * onCreateDialog find them whenever this factory built the arguments.
     */
    public static ConfirmDialog newInstance(String title, String message, String btnPositive, String btnNegative, int themeId) {
        ConfirmDialog confirmDialog = new ConfirmDialog();

        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString("EXTRA_TITLE", title);
        }
        bundle.putString("EXTRA_MESSAGE", message);
        bundle.putString("EXTRA_POSITIVE_BTN", btnPositive);
        bundle.putString("EXTRA_NEGATIVE_BTN", btnNegative);
        // A theme id of -1 means "none", and the key is then left absent.
        if (themeId != -1) {
            bundle.putInt("EXTRA_THEME_ID", themeId);
        }
        confirmDialog.setArguments(bundle);

        return confirmDialog;
    }

    @Override
    protected boolean isDarkTheme() {
        Bundle args = getArguments();
        return args != null && args.containsKey("EXTRA_TITLE");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without a context or arguments, it falls back to the base class dialog instead of the
        // alert.
        if (getContext() == null || args == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), this.getTheme());
        builder.setTitle(args.getString("EXTRA_TITLE"))
                .setMessage(args.getString("EXTRA_MESSAGE"));

        if (args.containsKey("EXTRA_POSITIVE_BTN")) {
            builder.setPositiveButton(args.getString("EXTRA_POSITIVE_BTN"), (dialog, which) -> ConfirmDialog.this.onPositiveClick(dialog));
        }

        if (args.containsKey("EXTRA_NEGATIVE_BTN")) {
            builder.setNegativeButton(args.getString("EXTRA_NEGATIVE_BTN"), (dialog, which) -> ConfirmDialog.this.onNegativeClick(dialog));
        }

        // Back presses and outside touches cannot dismiss it, so only the buttons close it.
        setCancelable(false);
        return builder.create();
    }

}
