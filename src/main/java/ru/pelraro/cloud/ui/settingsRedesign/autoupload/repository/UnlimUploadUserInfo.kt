/*
 * Holds a single flag saying whether the user has unlimited upload.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository

data class UnlimUploadUserInfo(
    val hasUnlimitedUpload: Boolean
)
