/*
 * Launches ExternalFileBrowserActivity in folder-selection mode for a result and reads the chosen
 * path back from the result intent; request code 22567 links the launch to isFolderRequest.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.browsers.ExternalFileBrowserActivity;

public class ExternalFolderPicker {
    public static boolean isFolderRequest(int requestCode) {
        return requestCode == 22567;
    }

    private static Intent createFolderIntent(Context context) {
        Intent intent = new Intent(context, ExternalFileBrowserActivity.class);
        intent.putExtra("EXT_FOLDER_SELECTION", true);
        intent.putExtra("e005", true);
        return intent;
    }

    public static String getSelectedFolder(Intent data) {
        String selectedPath = null;
        if (data != null) {
            // Null when the result has no intent or no selected-folder extra.
            selectedPath = data.getStringExtra("EXT_SELECTED_FOLDER");
        }
        return selectedPath;
    }

    public static void startFolderPicker(Fragment fragment) {
        fragment.startActivityForResult(createFolderIntent(fragment.getContext()), 22567);
    }
}
