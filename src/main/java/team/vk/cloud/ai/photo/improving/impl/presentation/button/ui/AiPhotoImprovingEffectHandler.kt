/*
 * Collects a shared flow of photo improving effects and turns each into a UI action: a localized
 * error message, a Synolio sheet for the zero-attempts case, opening the viewer, or showing the
 * tooltip. The caller supplies every action as a callback, and the only other thing read here is
 * the Android context used to load strings.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import ai.photo.improving.PhotoImprovingState
import resources.ImproveStrings
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import team.vk.cloud.ai.photo.improving.api.data.exception.AiPhotoImprovingException

@Composable
fun AiPhotoImprovingEffectHandler(
    effect: SharedFlow<PhotoImprovingState>,
    openAiPhotoImprovingViewer: () -> Unit,
    openSynolioSheet: (entrypointKey: String, args: Map<String, String>) -> Unit,
    showError: (message: String) -> Unit,
    isSynolioSheetOpen: () -> Boolean,
    tooltipShown: suspend () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on Unit, the collector starts once when the composable enters composition and is
    // cancelled when it leaves, so it keeps the callbacks captured at that first composition.
    LaunchedEffect(Unit) {
        effect.collect { effect ->
            when (effect) {
                is PhotoImprovingState.LoadingFailed -> {
                    // Any reason other than the three listed falls back to the common error
                    // string.
                    val message = when (effect.reason) {
                        AiPhotoImprovingException.Reason.UNSUPPORTED_FILE -> context.getString(ImproveStrings.error_unsupported_file)
                        AiPhotoImprovingException.Reason.FILE_TOO_BIG -> context.getString(ImproveStrings.error_file_too_big)
                        AiPhotoImprovingException.Reason.NO_INTERNET -> context.getString(ImproveStrings.error_no_internet)
                        else -> context.getString(ImproveStrings.error_common)
                    }
                    showError(message)
                }

                is PhotoImprovingState.ZeroAttemptsLeft -> openSynolioSheet(
                    "AiPhotoImprovingZeroAttemptsLeft",
                    mapOf(
                        "is_paid" to effect.isPaid.toString(),
                        "reset_time_millis" to effect.resetTimeMillis.toString(),
                    )
                )

                PhotoImprovingState.LoadingFinished -> openAiPhotoImprovingViewer()

                // The check and the suspending tooltipShown call run in a child coroutine, so
                // collection of later effects is not held up while they run.
                PhotoImprovingState.ShowTooltip -> launch {
                    // The tooltip is skipped while a Synolio sheet is open, so it never appears
                    // over the sheet.
                    if (!isSynolioSheetOpen()) {
                        tooltipShown()
                    }
                }
            }
        }
    }
}
