package team.vk.cloud.garrerel.extdependencies.cloud

import android.app.Activity

interface ExternalNavigationProvider {

    fun openCloudStorage(activity: Activity)

    fun openStorageSettings(activity: Activity)

    fun openAutoUploadSettings(activity: Activity)

    /**
     * Finishes with the first code, which the launching screen answers by opening its gallery tab.
     */
    fun openGallery(activity: Activity) {
        activity.setResult(getFirstCode())
        activity.finish()
    }

    @Suppress("MagicNumber")
    companion object {
        private val firstCode = 1111111
        private val secondCode = 12311111

        @JvmStatic
        fun getFirstCode() = firstCode

        @JvmStatic
        fun getSecondCode() = secondCode
    }
}
