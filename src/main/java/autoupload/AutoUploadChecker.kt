package autoupload

import androidx.fragment.app.Fragment
import dagger.hilt.android.EarlyEntryPoints
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics.AutoUploadSource
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics.AutoUploadSwitchSource
import ru.pelraro.cloud.onboarding.autoupload.OnBoardingActivity
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences

/**
 * Marks a class that works with auto upload (the gallery/album cursors); the companion reads and
 * switches the general auto upload state.
 */
interface AutoUploadChecker {

    companion object {

        /** The general auto upload switch. */
        fun isEnabled(): Boolean = Preferences.getInstance().generalAutoUploadState

        /**
         * Whether auto upload counts as available whatever its onboarding state says. No
         * availability setting or remote key stands for it, so it answers false.
         */
        val isAvailable: Boolean
            get() = false

        /**
         * Switches auto upload through the hosting MainActivity: on asks for the storage permission
         * first if needed; off as MainActivity turns it off. In the auto upload onboarding the
         * general state is switched directly, as coming from the onboarding. Other hosts are left
         * alone.
         */
        fun setEnabled(fragment: Fragment, enabled: Boolean) {
            if (fragment.activity is OnBoardingActivity) {
                EarlyEntryPoints.get(fragment.requireContext().applicationContext, CloudBaseApplication.ApplicationEarlyEntryPoint::class.java)
                    .autoUploadSettingsRepository()
                    .switchGeneralAutoUploadState(enabled, AutoUploadSource.ONBOARDING, AutoUploadSwitchSource.ONBOARDING)
                return
            }
            val activity = fragment.activity as? MainActivity ?: return
            if (enabled) activity.requestAutoUpload() else activity.disableAutoUpload()
        }
    }
}
