/*
 * Bridges a viewer screen's one-shot effects to the UI. On entering composition it sends an Init
 * event carrying the photo supplied by getAiImprovablePhoto, then collects the effect flow for as
 * long as it stays composed. Each effect becomes a close or folder-picker callback, a snackbar, or
 * a promo sheet followed by a shown event. Texts are read during composition and captured by the
 * coroutine.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui

import strings.StringIds
import app.viewer3.CreatedFile
import app.viewer3.ViewerAction
import app.viewer3.ViewerAction2
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import unlimitedUploadAfterPayDialog.StringResources

/**
 * Renders nothing itself; all work happens in the effect coroutine, and the callbacks are invoked
 * on the collector's coroutine.
 */
@Composable
fun ViewerEffectHandler(
    event: (ViewerAction2) -> Unit,
    effect: SharedFlow<ViewerAction>,
    snackbarHostState: SnackbarHostState,
    closeFlow: (createdFile: CreatedFile?) -> Unit,
    openFolderPicker: () -> Unit,
    getAiImprovablePhoto: () -> AiImprovablePhoto?,
    openSynolioSheet: (
        promo: String,
        attributes: Map<String, String>,
    ) -> Unit,
) {
    // Texts are resolved during composition so the effect coroutine can use them.
    val showSuccessOpenText = StringResources.getString(StringIds.successOpen)
    val showSuccessDownloadText = StringResources.getString(StringIds.successDownload)
    val uploadToCloudErrorText = StringResources.getString(StringIds.uploadToCloudError)
    val noPermToSaveText = StringResources.getString(StringIds.noPermission)
    val noPermToDeleteText = StringResources.getString(StringIds.noPermission)
    val noSpaceUploadingErrorText = StringResources.getString(StringIds.noSpaceUploadingError)
    val sharedFolderOverquotedOwnerErrorText = StringResources.getString(StringIds.sharedFolderOverquotedOwnerError)
    val shareErrorText = StringResources.getString(StringIds.shareError)

    // With the constant key Unit, recomposition never restarts this coroutine. Leaving composition
    // cancels it along with every snackbar job it launched, and the texts and callbacks captured
    // here stay those of the first composition.
    LaunchedEffect(Unit) {
        // The photo is fetched once, here, and may be null. Init is sent before collection starts.
        event(ViewerAction2.Init(aiImprovablePhoto = getAiImprovablePhoto()))
        // Suspends for the lifetime of the effect, since collecting a SharedFlow does not complete
        // on its own.
        effect.collect { sideEffect ->
            when (sideEffect) {
                is ViewerAction.CloseFlow -> closeFlow(sideEffect.createdFile)

                // showSnackbar suspends until the snackbar is dismissed, so it runs in a child job
                // and the collector can take the next effect at once. Concurrent requests wait
                // their turn in SnackbarHostState.
                ViewerAction.ShowSuccessOpenSnackbar -> launch {
                    snackbarHostState.showSnackbar(showSuccessOpenText)
                }

                ViewerAction.ShowSuccessDownloadSnackbar -> launch {
                    snackbarHostState.showSnackbar(showSuccessDownloadText)
                }

                // All error cases share this shape: a fixed "Error" action label and a short
                // duration. The returned result, whether the action was tapped or the snackbar
                // dismissed, is ignored.
                ViewerAction.UploadToCloudError -> launch {
                    snackbarHostState.showSnackbar(
                        message = uploadToCloudErrorText,
                        actionLabel = "Error",
                        duration = SnackbarDuration.Short,
                    )
                }

                ViewerAction.ShareError -> launch {
                    snackbarHostState.showSnackbar(
                        message = shareErrorText,
                        actionLabel = "Error",
                        duration = SnackbarDuration.Short,
                    )
                }

                ViewerAction.NoPermToSave -> launch {
                    snackbarHostState.showSnackbar(
                        message = noPermToSaveText,
                        actionLabel = "Error",
                        duration = SnackbarDuration.Short,
                    )
                }

                ViewerAction.NoPermToDelete -> launch {
                    snackbarHostState.showSnackbar(
                        message = noPermToDeleteText,
                        actionLabel = "Error",
                        duration = SnackbarDuration.Short,
                    )
                }

                ViewerAction.NoSpaceUploadingError -> launch {
                    snackbarHostState.showSnackbar(
                        message = noSpaceUploadingErrorText,
                        actionLabel = "Error",
                        duration = SnackbarDuration.Short,
                    )
                }

                ViewerAction.SharedFolderOverquotedOwnerError -> launch {
                    snackbarHostState.showSnackbar(
                        message = sharedFolderOverquotedOwnerErrorText,
                        actionLabel = "Error",
                        duration = SnackbarDuration.Short,
                    )
                }

                ViewerAction.OpenFolderPicker -> openFolderPicker()

                is ViewerAction.OpenSynolioSheet -> {
                    // The sheet gets the promo's mount point and one attribute, the reset time as
                    // a decimal string. For example, 1500L becomes "1500".
                    openSynolioSheet(
                        sideEffect.promo.mountPoint,
                        mapOf(
                            "reset_time_millis" to sideEffect.resetTimeMillis.toString(),
                        ),
                    )
                    // Reports the promo as shown only after openSynolioSheet has returned, within
                    // the same effect.
                    event(
                        ViewerAction2.SynolioPromoShown(
                            promo = sideEffect.promo,
                        ),
                    )
                }
            }
        }
    }
}
