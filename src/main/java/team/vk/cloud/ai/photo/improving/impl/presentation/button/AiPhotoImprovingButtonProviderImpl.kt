/*
 * Supplies the photo-improving feature to callers: an Intent that opens the viewer activity for a
 * given photo, and a Compose button backed by a Hilt view model. A caller first stores a photo
 * with preparePhoto, then composes ImprovingButton, which sends that photo to the view model as an
 * Init event. Effects from the view model go back to the caller's callbacks, and UI state is drawn
 * by the button content. When the config is disabled, preparePhoto and ImprovingButton both return
 * without doing anything.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.button

import theme2.AppTheme
import ai.photo.improving.PhotoImprovingEvent
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig
import team.vk.cloud.ai.photo.improving.api.presentation.AiPhotoImprovingButtonProvider
import team.vk.cloud.ai.photo.improving.impl.presentation.button.ui.AiPhotoImprovingButtonContent
import team.vk.cloud.ai.photo.improving.impl.presentation.button.ui.AiPhotoImprovingEffectHandler
import team.vk.cloud.ai.photo.improving.impl.presentation.button.viewmodel.AiPhotoImprovingButtonViewModel
import team.vk.cloud.ai.photo.improving.impl.presentation.viewer.AiPhotoImprovingViewerActivity

internal class AiPhotoImprovingButtonProviderImpl(
    private val aiPhotoImprovingConfig: AiPhotoImprovingConfig,
) : AiPhotoImprovingButtonProvider {
    /**
     * Held by the provider, not the view model, so it must be set via preparePhoto before the button
     * composes for Init to carry it.
     */
    private var photo: AiImprovablePhoto? = null

    override fun createIntent(
        context: Context,
        aiImprovablePhoto: AiImprovablePhoto,
    ): Intent {
        // The when has no else branch, so a new photo subtype must get its own branch here.
        // FilePhoto passes its identifier as a path, and PublicPhoto passes its weblink id, meta
        // URI and name.
        return when (aiImprovablePhoto) {
            is AiImprovablePhoto.FilePhoto -> {
                AiPhotoImprovingViewerActivity.IntentFactory.createPathIntent(
                    context = context,
                    imageBeforePath = aiImprovablePhoto.identifier,
                )
            }

            is AiImprovablePhoto.PublicPhoto -> {
                AiPhotoImprovingViewerActivity.IntentFactory.createWeblinkIntent(
                    context = context,
                    imageBeforeWeblinkId = aiImprovablePhoto.weblinkId,
                    metaUri = aiImprovablePhoto.metaUri,
                    imageBeforeName = aiImprovablePhoto.name,
                )
            }
        }
    }

    @Composable
    override fun ImprovingButton(
        modifier: Modifier,
        launchPhotoImprovingViewer: () -> Unit,
        openSynolioSheet: (
            kottletBuilderUrl: String,
            kottletJsonPayloadParams: Map<String, String>,
        ) -> Unit,
        showError: (String) -> Unit,
        isSynolioSheetOpen: () -> Boolean,
    ) {
        // A disabled config leaves the button out of composition entirely: no view model is
        // created and no Init is sent.
        if (!aiPhotoImprovingConfig.enabled) {
            return
        }

        // Throws IllegalStateException with this message when no owner is present in the
        // composition.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }

        // Scoped to the resolved owner, so recomposition and any other call with the same owner
        // get the same instance and its state.
        val viewModel: AiPhotoImprovingButtonViewModel = hiltViewModel(viewModelStoreOwner)

        // Kept across recompositions so the tooltip's visibility survives redraws; the same
        // instance is shown by the effect handler and read by the button content.
        val tooltipState: TooltipState = remember {
            TooltipState()
        }

        // Keyed on Unit, so Init is sent once per entry into composition; a photo set by preparePhoto
        // after that point is not re-sent until the button leaves and re-enters composition. With
        // no photo set, no Init is sent.
        LaunchedEffect(Unit) {
            photo?.let { viewModel.eventHandler(PhotoImprovingEvent.Init(it)) }
        }

        AppTheme(darkTheme = true) {
            // When the handler calls tooltipShown, the view model first receives TooltipShown and
            // then the tooltip is displayed.
            AiPhotoImprovingEffectHandler(
                effect = viewModel.eventFlow,
                openAiPhotoImprovingViewer = launchPhotoImprovingViewer,
                openSynolioSheet = openSynolioSheet,
                showError = showError,
                isSynolioSheetOpen = isSynolioSheetOpen,
                tooltipShown = {
                    viewModel.eventHandler(PhotoImprovingEvent.TooltipShown)
                    tooltipState.show()
                },
            )

            // Collection pauses while the lifecycle is below STARTED, and the last collected value
            // is what the content draws.
            val uiState = viewModel.getUiState().collectAsStateWithLifecycle().value
            AiPhotoImprovingButtonContent(
                state = uiState,
                event = viewModel.eventHandler,
                tooltipState = tooltipState,
                modifier = modifier.testTag("photo_improving_button_parent"),
            )
        }
    }

    override fun preparePhoto(aiImprovablePhoto: AiImprovablePhoto) {
        // With the feature disabled the photo stays null, so ImprovingButton would send no Init.
        if (!aiPhotoImprovingConfig.enabled) {
            return
        }
        // Main-thread check; its result is not acted on
        Looper.getMainLooper().isCurrentThread
        // A later call overwrites the stored photo, and only the latest one is available to Init.
        photo = aiImprovablePhoto
    }
}
