/*
 * Sets the dialog style after the base onCreate: style 0 when isDarkTheme is true, else 1, with
 * the "EXTRA_THEME_ID" argument as the theme, or getTheme() otherwise. Without arguments no style
 * is set.
 */
package ru.pelraro.cloud.ui.dialogs.base;

import android.os.Bundle;

public abstract class ThemeFragmentDialog extends AbsFragmentDialog {
    protected abstract boolean isDarkTheme();

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);

        if(getArguments() == null) {
            return;
        }

        if(getArguments().containsKey("EXTRA_THEME_ID")) {
            setStyle(isDarkTheme() ? 0 : 1, getArguments().getInt("EXTRA_THEME_ID"));
        } else {
            setStyle(isDarkTheme() ? 0 : 1, getTheme());
        }
    }
}
