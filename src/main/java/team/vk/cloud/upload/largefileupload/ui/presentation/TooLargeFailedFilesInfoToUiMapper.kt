/*
 * Turns the details of files rejected for being too large, plus flags for the tariffs button,
 * bottom sheet and family offer, into the screen state. map first picks a screen type through
 * resolveScreenType. It then formats both the free-user limit and the summed size into display
 * strings with the injected formatter, and copies the filename, count and button flag unchanged.
 */
package team.vk.cloud.upload.largefileupload.ui.presentation

import android.content.Context
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider
import team.vk.cloud.upload.largefileupload.api.dependencies.LargeFilesUploadBytesFormater
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo
import team.vk.cloud.upload.largefileupload.ui.presentation.model.TooLargeFailedFilesContract

internal class TooLargeFailedFilesInfoToUiMapper(
    private val largeFilesUploadBytesFormater: LargeFilesUploadBytesFormater
) {

    private fun resolveScreenType(
        bottomSheetEnabled: Boolean,
        familyFreemiumShouldBeShown: Boolean,
        familyFreemiumType: FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType
    ): TooLargeFailedFilesContract.State.ScreenType {
        // Order matters here: the family offer wins over bottomSheetEnabled. With
        // familyFreemiumShouldBeShown true and type TRIAL, the result is FAMILY_TRIAL even when
        // the bottom sheet is enabled. If the offer should be shown but the type is neither
        // FREEMIUM nor TRIAL, it falls through to BOTTOM_SHEET or DEFAULT.
        return when {
            familyFreemiumShouldBeShown && familyFreemiumType == FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType.FREEMIUM ->
                TooLargeFailedFilesContract.State.ScreenType.FAMILY_FREEMIUM

            familyFreemiumShouldBeShown && familyFreemiumType == FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType.TRIAL ->
                TooLargeFailedFilesContract.State.ScreenType.FAMILY_TRIAL

            bottomSheetEnabled ->
                TooLargeFailedFilesContract.State.ScreenType.BOTTOM_SHEET

            else ->
                TooLargeFailedFilesContract.State.ScreenType.DEFAULT
        }
    }

    fun map(
        largeFilesUploadInfo: LargeFilesUploadInfo,
        showTariffsButton: Boolean,
        bottomSheetEnabled: Boolean,
        context: Context,
        maxLargeFileSizeForFreeUser: Long,
        familyFreemiumShouldBeShown: Boolean,
        familyFreemiumType: FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType
    ): TooLargeFailedFilesContract.State {
        val screenType = resolveScreenType(
            bottomSheetEnabled = bottomSheetEnabled,
            familyFreemiumShouldBeShown = familyFreemiumShouldBeShown,
            familyFreemiumType = familyFreemiumType
        )
        val firstFilename = largeFilesUploadInfo.firstFilename
        val filesCount = largeFilesUploadInfo.filesCount
        // Sizes leave this mapper only as formatted strings. State carries no byte values, so any
        // comparison of the sum against the limit has to happen before map is called.
        val maxLargeFileSize =
            largeFilesUploadBytesFormater.formatBytes(context, maxLargeFileSizeForFreeUser)
        val sizeSum = largeFilesUploadBytesFormater.formatBytes(context, largeFilesUploadInfo.sizeSum)
        // billingOpened is not set here, so every freshly mapped state starts with it at its
        // default of false.
        return TooLargeFailedFilesContract.State(
            screenType = screenType,
            firstFilename = firstFilename,
            filesCount = filesCount,
            sizeSum = sizeSum,
            maxLargeFileSizeForFreeUser = maxLargeFileSize,
            showTariffsButton = showTariffsButton
        )
    }
}
