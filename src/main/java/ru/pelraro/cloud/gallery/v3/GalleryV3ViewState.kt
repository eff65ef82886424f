package ru.pelraro.cloud.gallery.v3

import entrypoint.CleanersEntryPointState
import app.account.model.AccountInfo as GalleryHeaderState
import ru.pelraro.cloud.gallery.v3.integration.autoupload.AutoUploadViewState
import ru.pelraro.cloud.gallery.v3.integration.stories.StoriesState

/** What GalleryV3ViewModel.viewState carries once its sources have all emitted. */
internal data class GalleryV3ViewState(
    val header: GalleryHeaderState,
    val stories: StoriesState,
    val cleaners: CleanersEntryPointState,
    val autoUpload: AutoUploadViewState,
)

/** The value viewState holds before the first combined state arrives. */
internal data object GalleryV3InitialState
