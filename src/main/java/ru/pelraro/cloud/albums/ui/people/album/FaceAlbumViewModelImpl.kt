/*
 * Drives the screen for one face album. It loads the face once when created and keeps it in view
 * state. It also follows repository updates for the same face, but only when dependencies report a
 * premium user. User actions arrive through handleEvent, which toggles dialog flags in state,
 * calls the private delete and rename helpers, or hands off to the navigator. Repository outcomes
 * are reported to analytics, and Factory lets a ViewModelProvider build the instance with the face
 * identifier fixed at construction.
 */
package ru.pelraro.cloud.albums.ui.people.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.domain.FacesRepository
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics

/**
 * Специфичная для лиц реализация [FaceAlbumViewModel]. Делегирует загрузку, удаление
 * через [FacesRepository] и наблюдение за обновлениями лица.
 */
class FaceAlbumViewModelImpl @AssistedInject constructor(
    @Assisted private val faceId: String, // идентификатор лица
    private val facesRepository: FacesRepository, // репозиторий лиц/альбомов
    private val navigator: AlbumsNavigator, // навигация к выбору аватара и корзине
    private val analytics: AlbumsAnalytics, // экран/события
    private val dependencies: AlbumsDependencies,
): FaceAlbumViewModel() {

    /**
     * Both coroutines run in viewModelScope, so they end when the view model is cleared. The
     * one-time load and the update stream run side by side, and whichever writes later sets the
     * face in state.
     */
    init {
        // Загружаем конкретное лицо и сообщаем аналитику о результате.
        viewModelScope.launch {
            facesRepository.getFace(faceId).onSuccess { faceAlbum ->
                updateState {
                    copy(
                        isLoading = false,
                        face = faceAlbum
                    )
                }
                analytics.logTechEvent("face_album_load_success")
                // The product event carries the photo count as text, so a face with 12 photos is
                // logged with count_files "12".
                analytics.logProductEvent(
                    "album",
                    "album_open",
                    mapOf(
                        "album_category" to "people",
                        "count_files" to faceAlbum.photosCount.toString(),
                        "album_type" to "personal"
                    )
                )
            }.onFailure {
                // This branch does not touch the state; only the error is logged.
                analytics.logTechErrorEvent("face_album_load_error", it)
            }
        }
        // Для премиум-пользователей подписываемся на поток обновлений лица;
        // если в альбоме не осталось фото, удаляем его локально.
        if (dependencies.isPremiumUser()) {
            viewModelScope.launch {
                // Null emissions are dropped by filterNotNull, so the state keeps the last face it
                // received whenever the repository emits null for this id.
                facesRepository.observeFace(faceId).filterNotNull().collect { faceAlbum ->
                    updateState {
                        copy(
                            face = faceAlbum
                        )
                    }
                    // A face whose count drops to 0 is removed through deleteFace rather than
                    // removeFaces, and the screen still receives FaceDeleted.
                    if (faceAlbum.photosCount == 0) {
                        deleteAlbumLocally()
                    }
                }
            }
        }
    }

    /** Удаляет лицо и уведомляет UI об удалении. */
    private suspend fun deleteAlbum() : Result<Unit>{
        // coroutineScope returns the value of its block, and apply returns the Result from
        // removeFaces unchanged. This lets handleEvent act on the same success or failure after
        // the callbacks here have run.
        return coroutineScope {
            facesRepository.removeFaces(listOf(faceId)).apply {
                onSuccess {
                    analytics.logTechEvent("face_album_delete_success")
                    // FaceDeleted is sent only on success; on failure, handleEvent clears
                    // isLoading instead.
                    sendEffect(FaceAlbumEvent.FaceDeleted)
                }
                onFailure {
                    analytics.logTechErrorEvent("face_album_delete_error", it)
                }
            }
        }
    }

    /**
     * Unlike deleteAlbum, this returns no Result and logs no analytics event.
     */
    private suspend fun deleteAlbumLocally() {
        facesRepository.deleteFace(faceId)
        sendEffect(FaceAlbumEvent.FaceDeleted)
    }

    /** Переименовывает лицо и обновляет имя в состоянии. */
    private suspend fun renameAlbum(newName: String) : Result<Unit>  {
        return coroutineScope {
            facesRepository.renameFace(faceId, newName).apply {
                onSuccess {
                    // The new name is written into the current face only after the repository
                    // succeeds, so a failed rename leaves the old name in state.
                    updateState {
                        copy(
                            face = face.copy(name = newName),
                        )
                    }
                    analytics.logTechEvent("face_album_change_title_success")
                }
                onFailure {
                    analytics.logTechErrorEvent("face_album_change_title_error", it)
                }
            }
        }
    }

    /**
     * DeleteAlbum sets isLoading and clears it only if the removal fails. RenameAlbum clears it after renameAlbum
     * returns, whether the rename succeeded or failed.
     */
    override suspend fun handleEvent(event: FaceAlbumAction) {
        // Dialog actions only flip flags. Showing the rename or delete dialog also closes the
        // three-dots dialog. For example, ShowDeleteDialog sets isThreeDotsDialogShown to false
        // and isDeleteDialogShown to true in one copy.
        when (event) {
            is FaceAlbumAction.ClickThreeDots -> updateState { copy(isThreeDotsDialogShown = true) }
            is FaceAlbumAction.DismissThreeDotsDialog -> updateState { copy(isThreeDotsDialogShown = false) }
            is FaceAlbumAction.ShowRenameDialog -> updateState { copy(isThreeDotsDialogShown = false, isRenameDialogShown = true) }
            is FaceAlbumAction.DismissRenameDialog -> updateState { copy(isRenameDialogShown = false) }
            is FaceAlbumAction.ShowDeleteDialog -> updateState { copy(isThreeDotsDialogShown = false, isDeleteDialogShown = true) }
            is FaceAlbumAction.DismissDeleteDialog -> updateState { copy(isDeleteDialogShown = false) }
            is FaceAlbumAction.OnBackPressed -> sendEffect(FaceAlbumEvent.CloseScreen)
            is FaceAlbumAction.DeleteAlbum -> updateState { copy(isLoading = true, isDeleteDialogShown = false) }.also { deleteAlbum().onFailure { updateState { copy(isLoading = false) } } }
            is FaceAlbumAction.RenameAlbum -> updateState { copy(isLoading = true, isRenameDialogShown = false) }.also { renameAlbum(event.newTitle) }.also { updateState { copy(isLoading = false) } }
            is FaceAlbumAction.ChangeAvatar -> navigator.pickAlbumAvatar(event.activity, faceId, event.currentAvatar)
            is FaceAlbumAction.AvatarUpdated -> {
                // After an avatar change the face is fetched again, so state carries what the
                // repository now returns. The logging matches the load in init, minus the product
                // event.
                updateState { copy(isThreeDotsDialogShown = false) }
                sendEffect(FaceAlbumEvent.AvatarUpdated)
                coroutineScope {
                    facesRepository.getFace(faceId).onSuccess { faceAlbum ->
                        updateState {
                            copy(
                                isLoading = false,
                                face = faceAlbum
                            )
                        }
                        analytics.logTechEvent("face_album_load_success")
                    }.onFailure {
                        analytics.logTechErrorEvent("face_album_load_error", it)
                    }
                }
            }
            is FaceAlbumAction.ContextAction -> navigator.openRecycleBin(event.context)
        }
    }

    /** Начальное состояние с режимами фич из [AlbumsDependencies]; остальные поля по умолчанию. */
    override fun buildInitialState(): ViewState = ViewState(
        peopleAlbumRedesignEnabled = dependencies.isPremiumUser(),
        newAlbumDesignBlurEnabled = dependencies.hasStoragePermission()
    )

    @AssistedFactory
    /** Интерфейс assisted-фабрики; выдаёт реализацию для переданного идентификатора. */
    fun interface FaceAlbumViewModelAssistedFactory {
        // The argument named albumId is bound to the constructor's @Assisted faceId.
        fun create(albumId: String): FaceAlbumViewModelImpl
    }

    /**
     * Adapts the assisted factory to ViewModelProvider by holding the faceId that every created
     * instance receives.
     */
    class Factory(
        private val assistedFactory: FaceAlbumViewModelAssistedFactory,
        private val faceId: String
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested modelClass is not inspected; each call builds a new instance for the
            // same faceId.
            return assistedFactory.create(faceId) as T
        }
    }

}
