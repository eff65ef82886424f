/*
 * Reads the upload state from the feature, copies its auto-upload flag into preferences, then
 * gives the feature the stored user email.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.upload.CloudUploadFeature
import ru.pelraro.cloud.utils.Preferences

suspend fun logoutCoroutine(preferences: Preferences,feature: CloudUploadFeature){
    val state = feature.fetchUploadState()
    preferences.setAutoUploadEnabled(state.isAutoUploadEnabled)
    val filekey = preferences.userEmail
    feature.setUser(filekey)
}
