/*
 * Declares the two entry points for opening the sharing flow, hosted through the caller's
 * FragmentManager. One takes a single node path with a sharing config, the other a selection id
 * with its file list.
 */
package team.vk.sharing.api

import androidx.fragment.app.FragmentManager
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.domain.model.SingleSharingConfig

/**
 * Общедоступный интерфейс фичи "Поделиться"
 */
interface SharingFeatureApi {

    fun openSharing(
        fragmentManager: FragmentManager,
        nodePath: String,
        sharingPlace: SharingPlace,
        sharingSource: SharingSource,
        sharingConfig: SingleSharingConfig,
    )

    /**
     * Unlike openSharing, this takes no SingleSharingConfig.
     */
    fun openSharingForSelection(
        fragmentManager: FragmentManager,
        selectionId: Long,
        files: List<String>,
        sharingPlace: SharingPlace,
        sharingSource: SharingSource,
    )
}
