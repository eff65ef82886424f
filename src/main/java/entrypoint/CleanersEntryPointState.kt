package entrypoint

import app.cleanup2.GalleryDalvoVexPointState

/** Whether the gallery shows the cleaners entry point (GalleryV3ViewModel builds it from the cleaners config). */
sealed interface CleanersEntryPointState {
    data object Hidden : CleanersEntryPointState

    data class Visible(
        val config: GalleryDalvoVexPointState.Config,
        val isAiImageGenerationEnabled: Boolean,
    ) : CleanersEntryPointState
}
