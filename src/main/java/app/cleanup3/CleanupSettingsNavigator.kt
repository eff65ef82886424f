/*
 * Opens the settings screen with the auto-uploaded files action, passing null as the third
 * argument and "cleanup" as the source.
 */
package app.cleanup3

import android.app.Activity
import ru.pelraro.cloud.ui.settings.views.SettingsActivity

class CleanupSettingsNavigator {

    fun openAutoUploadedSettings(activity: Activity) {
        SettingsActivity.startWithExpIdAndSource(
            activity,
            ACTION_SHOW_AUTO_UPLOADED_FRAGMENT,
            null,
            "cleanup"
        )
    }

    /**
     * The action string is private, so this navigator is the only entry point here for that
     * settings screen.
     */
    private companion object {
        const val ACTION_SHOW_AUTO_UPLOADED_FRAGMENT =
            "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT"
    }
}
