/*
 * Holds the CTA settings decoded from JSON. The properties are private and are read only through
 * the plain getter functions below.
 */
package ru.pelraro.cloud.stories.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any key missing from the JSON takes its default. The feature is then off, while the preview and
 * both send options stay on.
 */
@Serializable
data class StoriesCtaConfigDto(
    @SerialName("enabled")
    private val isEnabled: Boolean = false,
    @SerialName("with_preview")
    private val withPreview: Boolean = true,
    @SerialName("with_send_link_option")
    private val withSendLinkOption: Boolean = true,
    @SerialName("with_send_files_option")
    private val withSendFilesOption: Boolean = true,
) {
    fun isEnabled(): Boolean {
        return isEnabled
    }

    fun getWithPreview(): Boolean {
        return withPreview
    }

    fun getWithSendLinkOption(): Boolean {
        return withSendLinkOption
    }

    fun getWithSendFilesOption(): Boolean {
        return withSendFilesOption
    }
}
