/*
 * Defines the one event a share button emits when clicked: it carries the cloud file, the sharing
 * place and source enums, a Bundle payload and a source string.
 */
package ru.pelraro.cloud.presentation.imageviewer

import android.os.Bundle
import ru.pelraro.cloud.models.snapshot.CloudFile
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource

sealed interface ShareButtonEvent {
    data class ShareButtonClicked(
        val cloudFile: CloudFile,
        val sharingPlace: SharingPlace,
        val sharingSource: SharingSource,
        val data: Bundle,
        val source: String
    ) : ShareButtonEvent
}
