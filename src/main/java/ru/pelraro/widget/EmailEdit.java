/*
 * An autocomplete text field that rejects Cyrillic letters: an input filter appended to the
 * existing filters drops any inserted chunk that contains one and shows an error dialog built from
 * string resources. The static showErrorDialog builds that dialog with a single positive button
 * whose click handler does nothing, so pressing it just closes the dialog.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import resources.StringRes;

import ru.pelraro.uikit.dialog.AppAlertDialog;
import ru.pelraro.uikit.view.FilteredAutoCompleteTextView;

public class EmailEdit extends FilteredAutoCompleteTextView {

    public EmailEdit(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EmailEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        installFilters();
    }

    public EmailEdit(Context context) {
        this(context, null);
    }

    public static void showErrorDialog(Context context, String message, String title) {
        AppAlertDialog dialog = new AppAlertDialog.Builder(context).create();
        dialog.setMessage(message);
        dialog.setTitle(title);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(StringRes.errorDialogButton), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Not cancelable, so back presses and outside touches do not close it; only the button
        // does.
        dialog.setCancelable(false);
        dialog.show();
    }

    void installFilters() {
        // Existing filters are copied so the new filter is appended after those already set rather
        // than replacing them.
        InputFilter[] current = getFilters();
        InputFilter[] filters = new InputFilter[current.length + 1];
        System.arraycopy(current, 0, filters, 0, current.length);
        filters[current.length] = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                /*
                 * Cyrillic letters are rejected: the input is dropped
                 * and an error dialog is shown
                 */
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Covers the code points 0x410 to 0x42F and 0x430 to 0x44F, the basic
                    // uppercase and lowercase Cyrillic letters.
                    if ((c >= 0x430 && c <= 0x44F) || (c >= 0x410 && c <= 0x42F)) {

                        Resources res = getContext().getResources();

                        String message = res.getString(StringRes.cyrillicEmailMessage);
                        String title = res.getString(StringRes.cyrillicEmailTitle);

                        // The dialog is shown once per rejected chunk, so each attempt to type or
                        // paste such a letter opens a new dialog.
                        showErrorDialog(getContext(), message, title);
                        // The empty string discards the whole inserted chunk, not just the
                        // offending letter; pasting "abc" followed by one Cyrillic letter inserts
                        // nothing.
                        return "";
                    }
                }
                // Null tells the framework to keep the inserted text unchanged.
                return null;
            }

        };
        setFilters(filters);
    }
}
