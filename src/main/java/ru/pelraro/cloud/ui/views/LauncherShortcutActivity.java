package ru.pelraro.cloud.ui.views;

import android.content.Context;
import android.content.Intent;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.utils.Preferences;

/**
 * The folder browser opened for the launcher's create-shortcut action; the chosen folder comes back
 * as a shortcut that opens it on the main screen.
 */
public class LauncherShortcutActivity extends Hilt_FolderBrowserActivity<Object> {

    /**
     * The shortcut opens MainActivity with the account and folder extras ("b0001", "b0002") that it
     * reads to open a folder of the current account.
     */
    public static Intent createShortcutIntent(Context context, String folder) {
        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("b0001", Preferences.getInstance().getUserEmail());
        open.putExtra("b0002", folder);
        Intent result = new Intent();
        result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        result.putExtra(Intent.EXTRA_SHORTCUT_NAME, CloudFileSystemObject.getNameFromPath(folder));
        result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher_cloud));
        return result;
    }
}
