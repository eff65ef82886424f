/*
 * Maps the autoupload SDK's state into the screen state that the upload UI renders. toScreenState
 * picks a result by the kind of SDK state. Only the no-free-space error goes through
 * noSpaceBanner, where the button config chooses a default banner, a remote banner or nothing. The
 * mapper holds no state.
 */
package team.vk.cloud.upload.ui.presentation

import autoupload.sdk.ButtonState
import autoupload.sdk.UploadState2
import team.vk.cloud.upload.api.domain.UploadError

class UiStateMapper {
    /**
     * Running and RunningIndex progress is divided by 100, so 45 becomes 0.45f. RunningSync always
     * shows a full bar, with the uploaded count set to the total.
     */
    fun toScreenState(
        sdkAutoUploadState: UploadState2,
        noSpaceInfoBlockConfig: ButtonState,
        sizeTextProvider: () -> String,
    ): UploadScreenState = when (sdkAutoUploadState) {
        is UploadState2.Running -> UploadScreenState.Uploading(
            progress = sdkAutoUploadState.progress.toFloat() / 100,
            uploadedCount = sdkAutoUploadState.uploadedCount,
            totalCount = sdkAutoUploadState.totalCount,
        )

        is UploadState2.AwaitingWifi -> UploadScreenState.AwaitingWifi

        UploadState2.None -> UploadScreenState.None

        is UploadState2.Success -> UploadScreenState.Success(sdkAutoUploadState.uploadedCount)

        is UploadState2.Error -> when (sdkAutoUploadState.type) {
            // sizeTextProvider is invoked only here, so the size text is computed only when the
            // no-space banner may need it.
            UploadError.NO_FREE_SPACE -> noSpaceBanner(
                config = noSpaceInfoBlockConfig,
                sizeText = sizeTextProvider(),
            )

            UploadError.FILE_TOO_BIG -> UploadScreenState.BigFileError
            // An unknown error hides the panel, as None does.
            UploadError.UNKNOWN_ERROR -> UploadScreenState.None
        }

        is UploadState2.RunningIndex -> UploadScreenState.Sync(
            progress = sdkAutoUploadState.progress.toFloat() / 100,
            uploadedCount = sdkAutoUploadState.uploadedCount,
            totalCount = sdkAutoUploadState.totalCount,
        )

        is UploadState2.RunningSync -> UploadScreenState.Sync(
            progress = 1f,
            uploadedCount = sdkAutoUploadState.totalCount,
            totalCount = sdkAutoUploadState.totalCount,
        )
    }

    private fun noSpaceBanner(
        config: ButtonState,
        sizeText: String,
    ): UploadScreenState = when (config) {
        ButtonState.DefaultButtonState -> UploadScreenState.Banner.Default

        // A disabled config hides the banner even when space has run out.
        ButtonState.DisabledButtonState -> UploadScreenState.None

        is ButtonState.RemoteButtonState -> {
            // Formatting happens first. The button text is then kept only if the button is
            // enabled, the formatted text is not blank and the URL is not blank; otherwise it is
            // null.
            val buttonText = config.buttonText.formatSizeText(sizeText)
            UploadScreenState.Banner.Remote(
                title = config.title,
                plateHtml = config.plateText.formatSizeText(sizeText),
                buttonText = buttonText.takeIf { config.buttonEnabled && it.isNotBlank() && config.buttonUrl.isNotBlank() },
                buttonUrl = config.buttonUrl,
            )
        }
    }

    // Falls back to the unformatted text if it is not a valid format pattern.
    private fun String.formatSizeText(sizeText: String): String =
        runCatching { String.format(this, sizeText) }.getOrDefault(this)
}
