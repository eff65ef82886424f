/*
 * Drives the objects grid screen. On creation it fetches a page of objects for the current locale
 * and logs success or failure to analytics. The view state is built separately from the
 * repository's object list, which passes through throttleLatest(300) and is mapped to a
 * non-loading ViewState. Events from the screen run through a handler on the injected dispatcher:
 * opening an album navigates, and deleting one emits AlbumDeleted on the shared effects flow.
 */
package ru.pelraro.cloud.albums.ui.objects.grid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.domain.ObjectsRepository
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.core.utils.throttleLatest

class ObjectsGridViewModel @Inject constructor(
    private val objectsRepository: ObjectsRepository,
    private val dependencies: AlbumsDependencies,
    private val navigator: AlbumsNavigator,
    private val analytics: AlbumsAnalytics,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * The delegates are lazy, so each flow or handler is built only when first read.
     */
    val viewState: StateFlow<ViewState> by lazy { createViewState() }
    val effects: MutableSharedFlow<ObjectsGridEffect> by lazy { createEffects() }
    val onEffect: (ObjectsGridEvent) -> Unit by lazy { createEffectHandler() }

    init {
        viewModelScope.launch {
            // The Result only feeds analytics; items reach the screen solely through
            // getObjectsList in viewState.
            objectsRepository.fetchObjectsPage(dependencies.getLocale(), null).fold(
                onSuccess = { analytics.logTechEvent("objects_grid_load_success") },
                onFailure = { analytics.logTechErrorEvent("objects_grid_load_error", it) },
            )
        }
    }

    /**
     * Launching in viewModelScope returns at once, so callers never suspend even when emit must
     * wait for collectors.
     */
    fun sendEffect(e: ObjectsGridEffect) {
        viewModelScope.launch { effects.emit(e) }
    }

    /**
     * Starts from the default ViewState, which reports loading until the first list arrives.
     */
    private fun createViewState(): StateFlow<ViewState> =
        stateFlow(
            dispatcher,
            ViewState(),
            objectsRepository
                .getObjectsList()
                .throttleLatest(300)
                .map { items ->
                    ViewState(
                        objects = items.toImmutableList(),
                        isLoading = false,
                    )
                },
        )

    private fun createEffectHandler(): (ObjectsGridEvent) -> Unit = eventHandler(dispatcher) { handleEvent(it) }

    private fun createEffects(): MutableSharedFlow<ObjectsGridEffect> = sideEffect(dispatcher)

    private fun handleEvent(
        event: ObjectsGridEvent,
    ) {
        when (event) {
            is ObjectsGridEvent.OpenAlbum ->
                event.activity.get()?.let { activity ->
                    navigator.openAlbumFromActivity(activity, event.item, source = "objects_screen")
                }
            is ObjectsGridEvent.DeleteAlbum -> sendEffect(ObjectsGridEffect.AlbumDeleted)
        }
    }
}
