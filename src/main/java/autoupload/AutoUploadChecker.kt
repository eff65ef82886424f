package autoupload

import androidx.fragment.app.Fragment
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences

object AutoUploadChecker {

    /** The general auto upload switch. */
    fun isEnabled(): Boolean = Preferences.getInstance().generalAutoUploadState

    /**
     * Switches auto upload through the hosting MainActivity: on asks for the storage permission
     * first if needed; off as MainActivity turns it off. Other hosts are left alone.
     */
    fun setEnabled(fragment: Fragment, enabled: Boolean) {
        val activity = fragment.activity as? MainActivity ?: return
        if (enabled) activity.requestAutoUpload() else activity.disableAutoUpload()
    }
}
