/*
 * Shows a modal alert with a message, an optional title and positive and negative buttons, all
 * configured through the fragment arguments that newInstance fills. getTheme and onCreateDialog
 * read those arguments back when the dialog is built, and button clicks are routed to the
 * inherited confirm and cancel.
 */
package app.dialogs2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import org.jetbrains.annotations.NotNull;

import ru.pelraro.cloud.ui.dialogs.base.StyledDialogFragment;

public class MessageDialogFragment extends StyledDialogFragment {

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String EXTRA_POSITIVE_BTN = "EXTRA_POSITIVE_BTN";
    private static final String EXTRA_NEGATIVE_BTN = "EXTRA_NEGATIVE_BTN";
    private static final String EXTRA_THEME_ID = "EXTRA_THEME_ID";

    private void onPositiveClicked(@NonNull DialogInterface dialog, int which) {
        confirm(dialog);
    }

    private void onNegativeClicked(@NonNull DialogInterface dialog, int which) {
        cancel(dialog);
    }

    /**
     * A null title and a themeId of -1 leave their keys out of the bundle; hasTitle and getTheme
     * detect this by the key being absent, so pass null or -1 rather than placeholder values.
     */
    public static MessageDialogFragment newInstance(@Nullable String title, @NotNull String message, @NotNull String positiveBtn, @NotNull String negativeBtn, int themeId) {
        MessageDialogFragment f = new MessageDialogFragment();
        Bundle args = new Bundle();
        if (title != null) {
            args.putString(EXTRA_TITLE, title);
        }
        args.putString(EXTRA_MESSAGE, message);
        args.putString(EXTRA_POSITIVE_BTN, positiveBtn);
        args.putString(EXTRA_NEGATIVE_BTN, negativeBtn);
        if (themeId != -1) {
            args.putInt(EXTRA_THEME_ID, themeId);
        }
        f.setArguments(args);
        return f;
    }

    @Override
    protected boolean hasTitle() {
        final Bundle args = getArguments();
        return args != null && args.containsKey(EXTRA_TITLE);
    }

    @Override
    public int getTheme() {
        final Bundle args = getArguments();
        // getInt yields 0 for a missing key, so only a positive id is used; for example, an unset
        // key or a null bundle both fall back to the default style.
        int themeId = args != null ? args.getInt(EXTRA_THEME_ID) : -1;
        if (themeId > 0) {
            return themeId;
        } else {
            // default dialog style resource
            return 2132149424;
        }
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Bundle args = getArguments();
        Context ctx = getContext();
        // Without arguments or an attached context, the base class dialog is returned instead.
        if (ctx == null || args == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx, getTheme());
        // A missing title makes getString return null, which leaves the dialog without a title.
        builder.setTitle(args.getString(EXTRA_TITLE)).setMessage(args.getString(EXTRA_MESSAGE));
        if (args.containsKey(EXTRA_POSITIVE_BTN)) {
            builder.setPositiveButton(args.getString(EXTRA_POSITIVE_BTN), ((dialog, which) -> onPositiveClicked(dialog, which)));
        }
        if (args.containsKey(EXTRA_NEGATIVE_BTN)) {
            builder.setNegativeButton(args.getString(EXTRA_NEGATIVE_BTN), ((dialog, which) -> onNegativeClicked(dialog, which)));
        }
        // The dialog is not cancelable, so the back key and outside taps are ignored and it closes
        // only through its buttons.
        setCancelable(false);

        return builder.create();
    }

}
