package ru.pelraro.cloud.utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;

/** The dialog shown when files do not fit into the cloud; its result is recognised by handleResult. */
public final class NoSpaceDialogs {

    public static final int REQUEST_CODE = 1290;
    public static final String EXTRA_TYPE = "NO_SPACE_TYPE";
    public static final String EXTRA_FILES = "NO_SPACE_FILES";

    private NoSpaceDialogs() {
    }

    public static void show(FragmentActivity activity, int noSpaceType, int numberOfFiles) {
        Bundle data = new Bundle();
        data.putInt(EXTRA_TYPE, noSpaceType);
        data.putInt(EXTRA_FILES, numberOfFiles);
        GeneralDialogs.create(activity.getResources().getBoolean(R.bool.isTablet), false)
                .createNoSpaceDialog(activity.getSupportFragmentManager(),
                        activity.getString(R.string.add_new_object_dialog_title),
                        activity.getString(R.string.add_objects_free_space),
                        activity.getString(R.string.add_objects_need_space),
                        activity.getString(R.string.dialog_close), REQUEST_CODE, data);
    }

    public static boolean handleResult(int requestCode, Bundle data) {
        return requestCode == REQUEST_CODE;
    }
}
