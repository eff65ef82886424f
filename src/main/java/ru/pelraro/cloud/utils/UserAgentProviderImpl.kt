/*
 * Builds the HTTP user agent string from the app version, OS release, device model, current user
 * email, an optional OEM label and the auto-upload state.
 */
package ru.pelraro.cloud.utils

import android.os.Build
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import team.vk.cloud.core.arch.provider.Provider

class UserAgentProviderImpl (
    private val prefsProvider: Provider<Preferences>,
    private val oemProvider: OemLabelProvider,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
) : UserAgentProvider {

    /**
     * Rebuilt on every read, so changes to the email, the label or the auto-upload setting show up
     * at once.
     */
    override val userAgent: String
        get() = buildUserAgent()

    /**
     * Example shape: "Android <appVersion> <release>:<model>:ru.pelraro.cloud::<email>", then
     * ":<label>" and "|CamUp" when they apply. The doubled colon leaves one field empty.
     */
    private fun buildUserAgent() =
        with(prefsProvider.get()) {
            // UA_MAX_SIZE is only the initial capacity; a longer string still grows the builder.
            StringBuilder(UA_MAX_SIZE).apply {
                append("Android ")
                    .append(AppVersionInfo.getCurrentVersionName())
                    .append(" ")
                    .append(Build.VERSION.RELEASE)
                    .append(":")
                    .append(Build.MODEL)
                    .append(":").append("ru.pelraro.cloud").append(":")
                    .append(":")
                    .append(userEmail)
                // The label is appended only when it is non-empty; getLabel is called twice, once
                // to check and once to append.
                if (!oemProvider.getLabel().isNullOrEmpty()) {
                    append(":").append(oemProvider.getLabel())
                }
                if (autoUploadSettingsRepository.getGeneralAutoUploadState()) {
                    append("|").append("CamUp")
                }
            }.toString()
        }

    companion object {
        private const val UA_MAX_SIZE = 130
    }
}
