/*
 * Drives the object album screen for one objectId. On creation it loads the album once, storing it
 * in state and logging analytics. When the albums feature is enabled, it also collects repository
 * updates; when an update reports zero photos, it deletes the cached album and sends
 * ObjectDeleted. Events become a recycle-bin navigation or a CloseScreen effect. The Factory
 * passes objectId through the assisted factory.
 */
package ru.pelraro.cloud.albums.ui.objects.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.domain.ObjectsRepository
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class ObjectAlbumViewModel @AssistedInject constructor(
    @Assisted private val objectId: String,
    private val objectsRepository: ObjectsRepository,
    private val navigator: AlbumsNavigator,
    private val dependencies: AlbumsDependencies,
    private val analytics: AlbumsAnalytics
) : BaseViewModel<ObjectAlbumState, ObjectAlbumEvent, ObjectAlbumEffect>() {

    init {
        // Загрузка альбома объекта
        viewModelScope.launch {
            // A failed load only logs an error, so isLoading stays true and obj keeps its default.
            objectsRepository.getObjectAlbum(objectId, dependencies.getLocale()).onSuccess {
                setState { copy(obj = it, isLoading = false) }
                analytics.logTechEvent("object_album_load_success")
                analytics.logProductEvent(
                    category = "album",
                    action = "album_open",
                    params = mapOf(
                        "album_category" to "objects",
                        "count_files" to it.photosCount.toString(),
                        "album_type" to "personal"
                    )
                )
            }.onFailure {
                analytics.logTechErrorEvent("object_album_load_error", it)
            }
        }

        if (dependencies.isAlbumsFeatureEnabled()) {
            // Подписка на изменения альбома; пустой альбом удаляется из локального кэша
            viewModelScope.launch {
                // filterNotNull drops null emissions, so state never receives a null album.
                objectsRepository.observeObject(objectId).filterNotNull().collect { item ->
                    setState { copy(obj = item) }

                    // This is checked on every emission, so each zero-count emission repeats the
                    // delete and the effect.
                    if (item.photosCount == 0) {
                        deleteCachedObjectLocally()
                    }
                }
            }
        }
    }

    /**
     * The effect is sent only after the suspending delete returns.
     */
    private suspend fun deleteCachedObjectLocally() {
        objectsRepository.deleteObject(objectId)
        sendEffect(ObjectAlbumEffect.ObjectDeleted)
    }

    /**
     * Both flags are read once here, so later changes in the dependencies do not reach the state.
     */
    override fun buildInitialState() = ObjectAlbumState(
        objectsAlbumRedesignEnabled = dependencies.isAlbumsFeatureEnabled(),
        newAlbumDesignBlurEnabled = dependencies.hasStoragePermission()
    )

    override suspend fun handleEvent(event: ObjectAlbumEvent) {
        when (event) {
            is ObjectAlbumEvent.ContextEvent -> navigator.openRecycleBin(event.context)
            ObjectAlbumEvent.OnBackPressed -> sendEffect(ObjectAlbumEffect.CloseScreen)
        }
    }

    /**
     * It ignores modelClass and returns the assisted instance, so it suits only requests for
     * ObjectAlbumViewModel.
     */
    class Factory(
        private val assistedFactory: ObjectAlbumViewModelAssistedFactory,
        private val objectId: String
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return assistedFactory.create(objectId) as T
        }
    }

    @AssistedFactory
    interface ObjectAlbumViewModelAssistedFactory {
        /**
         * Dagger generates the implementation and supplies every other constructor argument from
         * the graph.
         */
        fun create(objectId: String): ObjectAlbumViewModel
    }
}
