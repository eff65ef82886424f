/*
 * Drives the user albums grid. load() starts one coroutine that calls the repository's
 * unshareAllAlbums and logs the outcome, and another that collects observeUserAlbums into
 * ViewState, splitting out family albums for guest users. A lazily built pagingData flow serves
 * paged albums and is cached in a Default-dispatcher scope tied to viewModelScope. UI events only
 * toggle the new-album dialog flag.
 */
package ru.pelraro.cloud.albums.ui.user.grid

import collections.toImmutableList
import albums.MyAlbumsSectionRedesignConfig
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.utils.throttleLatest

class UserAlbumsGridViewModel @Inject constructor(
    private val userAlbumsRepository: UserAlbumsRepository,
    private val analytics: AlbumsAnalytics,
    private val dependencies: AlbumsDependencies,
) : BaseViewModel<ViewState, UserAlbumsGridEvent, UserAlbumsGridEffect>() {

    /**
     * Read once at construction; isAlbumCreationAllowed reads its stackStyleEnabled flag on every
     * call.
     */
    private val settings: MyAlbumsSectionRedesignConfig = dependencies.getAlbumsProvider()
    /**
     * Captured at construction, so isFamilyEnabled keeps returning this value even if
     * isObjectsEnabled would later answer differently.
     */
    private val familyEnabled: Boolean = dependencies.isObjectsEnabled()

    /**
     * SupervisorJob keeps one failed child from cancelling the others in this scope, which is
     * a child of viewModelScope and is cancelled with it.
     */
    private val scope = CoroutineScope(SupervisorJob(viewModelScope.coroutineContext[Job]) + Dispatchers.Default)

    fun isAlbumCreationAllowed(): Boolean = settings.stackStyleEnabled

    fun isFamilyEnabled(): Boolean = familyEnabled

    /**
     * The repository call runs on first access only. cachedIn keeps loaded pages in scope, so
     * every collector shares them instead of starting a new load.
     */
    val pagingData: Flow<PagingData<AlbumModel>> by lazy {
        userAlbumsRepository.getPagedUserAlbums()
            .cachedIn(scope)
    }

    override fun buildInitialState(): ViewState = ViewState()

    /**
     * Each call starts two independent coroutines in viewModelScope; a failure result in the first
     * does not stop the second.
     */
    fun load() {
        viewModelScope.launch {
            userAlbumsRepository.unshareAllAlbums()
                .onSuccess {
                    analytics.logTechEvent("user_albums_grid_load_success")
                }
                .onFailure { error ->
                    // Rethrows if the scope was cancelled before the failure is logged
                    ensureActive()
                    analytics.logTechErrorEvent("user_albums_grid_load_error", error)
                }
        }

        viewModelScope.launch {
            userAlbumsRepository.observeUserAlbums()
                .throttleLatest(300L)
                .collect { albums ->
                    // Family albums are split out only when the dependency flag is set
                    val (family, regular) = if (dependencies.isGuestUser()) {
                        albums.partition { it.type == AlbumType.FAMILY }
                    } else {
                        emptyList<AlbumModel>() to albums
                    }
                    // Every emission replaces both lists and sets isLoading to false, so loading
                    // ends with the first emission and stays off.
                    setState {
                        copy(
                            isLoading = false,
                            regularAlbums = regular.toImmutableList(),
                            familyAlbums = family.toImmutableList()
                        )
                    }
                }
        }
    }

    /**
     * Both events only set isNewAlbumDialogShown, so repeating the same event leaves the state
     * unchanged.
     */
    override suspend fun handleEvent(event: UserAlbumsGridEvent) {
        when (event) {
            UserAlbumsGridEvent.ShowNewAlbumDialog -> setState { copy(isNewAlbumDialogShown = true) }
            UserAlbumsGridEvent.DismissNewAlbumDialog -> setState { copy(isNewAlbumDialogShown = false) }
        }
    }
}
