/*
 * Applies a dialog style in onCreate, before the dialog exists: there is no title bar unless
 * hasTitle returns true, and the theme is the EXTRA_THEME_ID argument, or getTheme() without it.
 */
package ru.pelraro.cloud.ui.dialogs.base;

import android.os.Bundle;

/**
 * Поддержка стилизации диалогов
 */
public abstract class StyledDialogFragment extends CallbackDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // Without arguments, no style is set.
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("EXTRA_THEME_ID")) {
            setStyle(hasTitle() ? STYLE_NORMAL : STYLE_NO_TITLE, getArguments().getInt("EXTRA_THEME_ID"));
        } else {
            setStyle(hasTitle() ? STYLE_NORMAL : STYLE_NO_TITLE, getTheme());
        }
    }

    protected abstract boolean hasTitle();
}
