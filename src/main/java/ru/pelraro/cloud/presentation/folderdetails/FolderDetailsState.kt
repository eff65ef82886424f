package ru.pelraro.cloud.presentation.folderdetails

import ru.pelraro.cloud.models.snapshot.CloudFolder
import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * Defaults describe a generic folder with no family sharing actions allowed until real data
 * arrives.
 */
data class FolderDetailsState(
    val folderType: CloudFolder.CloudFolderType = CloudFolder.CloudFolderType.GENERIC,
    val pelriNexState: PelriNexState = PelriNexState(),
    val sharingOptions: SharingOptions = SharingOptions()
): UiState {

    /**
     * Which link rows the screen offers. FolderDetailsViewModel never changes them from these
     * defaults, so all stay off and the screen shows none of the rows.
     */
    data class SharingOptions(
        val isWebLinkShareAvailable: Boolean = false,
        val isPublicLinkAvailable: Boolean = false,
        val isPromoAvailable: Boolean = false
    )

    data class PelriNexState(
        val canShare: Boolean = false,
        val canUnshare: Boolean = false,
        val isEntryPoint: Boolean = false
    )
}
