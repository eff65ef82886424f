package snackbars;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

import ru.pelraro.cloud.R;

/**
 * Asks for the storage permission that is missing, with a button to the app's system settings.
 */
public final class PermissionSnackbar {
    private PermissionSnackbar() {
    }

    public static Snackbar make(ViewGroup container) {
        Context context = container.getContext();
        return Snackbar.make(container, R.string.settings_full_permission_message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.open_settings_message, v -> context.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null))));
    }
}
