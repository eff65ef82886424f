package ru.pelraro.cloud.ui.dialogs.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Dialog base whose theme may be passed under "EXTRA_THEME_ID" in the arguments.
 */
public class BaseDialog extends DialogFragment {

    private static final String EXTRA_THEME_ID = "EXTRA_THEME_ID";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey(EXTRA_THEME_ID)) {
            setStyle(STYLE_NORMAL, args.getInt(EXTRA_THEME_ID));
        }
    }

    public static <T extends Fragment> T newInstance(Class<T> type, @Nullable Bundle args) {
        return BaseFragmentDialog.newFragment(type, args);
    }
}
