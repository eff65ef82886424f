/*
 * Models two requests to show a sharing dialog for one cloud file. The new-dialog variant carries
 * a SingleSharingConfig and both sharing enums. The old-dialog variant drops the config and
 * SharingSource and instead carries a Bundle and a source string.
 */
package ru.pelraro.cloud.presentation.imageviewer

import android.os.Bundle
import ru.pelraro.cloud.models.snapshot.CloudFile
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.domain.model.SingleSharingConfig

sealed interface SharingDialogEvent {
    data class ShowNewSingleSharingDialog(
        val cloudFile: CloudFile,
        val config: SingleSharingConfig,
        val sharingPlace: SharingPlace,
        val sharingSource: SharingSource
    ) : SharingDialogEvent

    data class ShowOldSingleSharingDialog(
        val cloudFile: CloudFile,
        val sharingPlace: SharingPlace,
        val data: Bundle,
        val source: String
    ) : SharingDialogEvent
}
