/*
 * Declares one hook for pushing auto-upload settings outward. Every argument defaults to null, so
 * callers name only what they pass.
 */
package team.vk.cloud.upload.selectiveuploadsettings.api

interface SelectiveAutoUploadDependencies {
    fun pushSettingsToExternalApp(
        enabledAutoUpload: Boolean? = null,
        photoState: Boolean? = null,
        videoState: Boolean? = null,
        wifiOnlyState: Boolean? = null,
        folder: String? = null,
        chosenFolder: Pair<Long, Boolean>? = null
    )
}
