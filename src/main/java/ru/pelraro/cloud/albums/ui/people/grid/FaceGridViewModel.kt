/*
 * Holds the state of the people grid, where faces are shown, selected, merged, hidden, restored
 * and renamed. At start it runs one sync through FacesRepository and logs its duration, while a
 * second coroutine collects the repository's face list into the state for the whole life of the
 * view model. UI events go through handleEvent, and most handlers launch their own coroutine in
 * viewModelScope that updates the state through setState. Delete, merge and undo keep their
 * coroutine in job so that cancelJob can stop it. A successful delete stores its ids in
 * deletedFaces, which undo reads later.
 */
package ru.pelraro.cloud.albums.ui.people.grid

import android.app.Activity
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.models.FaceModel
import javax.inject.Inject
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.domain.FacesRepository
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.utils.throttleLatest

class FaceGridViewModel @Inject constructor(
    private val facesRepository: FacesRepository,
    private val navigator: AlbumsNavigator,
    private val analytics: AlbumsAnalytics,
    private val dependencies: AlbumsDependencies
) : BaseViewModel<FaceGridViewState, FaceGridEvent, FaceGridEffect>() {

    /**
     * Read once when the view model is built, from isPremiumUser(). It decides how delete and
     * merge failures are shown and how mergeFaces picks its target.
     */
    val isPeopleFlowEnabled = dependencies.isPremiumUser()

    /**
     * Ids hidden by the last successful deleteFaces. Each successful delete replaces the list, and
     * undoDeleteFaces sends it back to the repository.
     */
    private var deletedFaces = listOf<String>()
    /**
     * Only the most recently started delete, merge or undo coroutine is kept here, so starting a
     * new one replaces the reference that cancelJob would cancel.
     */
    private var job: Job? = null

    init {
        viewModelScope.launch {
            // uptimeMillis is monotonic, so load_time measures how long syncFaces took, including
            // any time it was suspended. The success and failure branches each compute the elapsed
            // time on their own.
            val startTime = SystemClock.uptimeMillis()
            val syncResult = facesRepository.syncFaces()
            syncResult.onSuccess {
                analytics.logTechEvent(
                    "face_grid_load_success",
                    mapOf(
                        "load_time" to (SystemClock.uptimeMillis() - startTime).toString()
                    )
                )
            }
            syncResult.onFailure {
                analytics.logTechErrorEvent(
                    "face_grid_load_error", it, mapOf(
                        "load_time" to (SystemClock.uptimeMillis() - startTime).toString()
                    )
                )
            }
        }

        viewModelScope.launch {
            // This runs for as long as viewModelScope is active. Each emission passes through
            // throttleLatest(300) before it replaces faces, and the first one also clears
            // isLoading.
            facesRepository.getFaceList()
                .throttleLatest(300)
                .collect { faces ->
                    setState {
                        copy(
                            faces = faces.toImmutableList(),
                            selectedItemIds = selectedItemIds.filter {
                                faces.find { face -> face.id == it } != null
                            }.toImmutableSet(),
                            isLoading = false
                        )
                    }
                }
        }
    }

    override fun buildInitialState() = FaceGridViewState()

    /**
     * Handlers that launch a coroutine return before their state change is applied. OpenItem
     * navigates synchronously, and DeleteAlbum sends its effect directly.
     */
    override suspend fun handleEvent(event: FaceGridEvent) {
        when (event) {
            is FaceGridEvent.FaceButtonClick -> toggleSelectMode(event.isButtonClicked)
            is FaceGridEvent.SelectItem -> toggleItem(event.itemId)
            is FaceGridEvent.SelectAll -> selectAll()
            is FaceGridEvent.OpenItem -> openFaceDetails(event.activity, event.item)
            is FaceGridEvent.ShowMergeDialog -> showMergeConfirmDialog()
            is FaceGridEvent.DismissMergeDialog -> dismissMergeConfirmDialog()
            is FaceGridEvent.MergeFaces -> mergeFaces()
            is FaceGridEvent.ShowDeleteDialog -> showDeleteConfirmDialog()
            is FaceGridEvent.DismissDeleteDialog -> dismissDeleteConfirmDialog()
            is FaceGridEvent.DeleteFaces -> deleteFaces()
            is FaceGridEvent.UndoDeleteFaces -> undoDeleteFaces()
            is FaceGridEvent.CancelOngoingOperation -> cancelJob()
            is FaceGridEvent.ShowRenameFaceDialog -> showRenameFaceDialog(event.face)
            is FaceGridEvent.DismissRenameFaceDialog -> dismissRenameFaceDialog()
            is FaceGridEvent.RenameFace -> renameFace(event.newTitle)
            is FaceGridEvent.DeleteAlbum -> sendEffect(FaceGridEffect.AlbumDeleted)
        }
    }

    /**
     * cancelAndJoin waits until the stored coroutine has finished. All three progress states are
     * reset afterwards, so they end at None no matter which operation was running or how far it
     * got.
     */
    private fun cancelJob() {
        viewModelScope.launch {
            job?.cancelAndJoin()
            job = null
            setState {
                copy(
                    mergeFacesState = FaceGridProgress.None,
                    deleteFacesState = FaceGridProgress.None,
                    undoDeleteFacesState = FaceGridProgress.None
                )
            }
        }
    }

    /**
     * Sets InProgress first, then hides the selected ids. On success it stores the ids for undo,
     * leaves select mode and clears the selection. On failure, premium users get None and an error
     * effect, while others get FaceCount with the number of ids.
     */
    private fun deleteFaces() {
        job = viewModelScope.launch {
            setState {
                copy(
                    deleteFacesState = FaceGridProgress.InProgress
                )
            }

            // This snapshot is taken once, so later selection changes do not change which ids are
            // hidden, stored for undo or counted.
            val selectedFaces = state.value.selectedItemIds.toList()
            val result = facesRepository.hideFaces(selectedFaces)
            result.onSuccess {
                deletedFaces = selectedFaces

                setState {
                    copy(
                        isSelectModeEnabled = false,
                        selectedItemIds = persistentSetOf(),
                        deleteFacesState = FaceGridProgress.None
                    )
                }

                sendEffect(FaceGridEffect.FacesMerged(count = selectedFaces.size))
                analytics.logTechEvent("face_grid_delete_success")
                trackMenuEvent("delete")
            }
            result.onFailure {
                if (isPeopleFlowEnabled) {
                    setState {
                        copy(
                            deleteFacesState = FaceGridProgress.None
                        )
                    }
                    sendEffect(FaceGridEffect.DeleteFacesError(count = selectedFaces.size))
                } else {
                    setState {
                        copy(
                            deleteFacesState = FaceGridProgress.FaceCount(count = selectedFaces.size)
                        )
                    }
                }
                analytics.logTechErrorEvent("face_grid_delete_error", it)
            }
        }
    }

    private fun dismissDeleteConfirmDialog() {
        viewModelScope.launch {
            setState {
                copy(
                    deleteFacesState = FaceGridProgress.None
                )
            }
        }
    }

    private fun dismissMergeConfirmDialog() {
        viewModelScope.launch {
            setState {
                copy(
                    mergeFacesState = FaceGridProgress.None
                )
            }
        }
    }

    private fun dismissRenameFaceDialog() {
        viewModelScope.launch {
            setState {
                copy(
                    renameFace = null
                )
            }
        }
    }

    /**
     * Every menu event is logged under category menu_albums and action people. Only the event
     * value differs between calls.
     */
    private fun trackMenuEvent(event: String) {
        analytics.logProductEvent(category = "menu_albums", action = "people", mapOf("event" to event))
    }

    /**
     * Sets InProgress, merges every other selected id into a target id, and on success clears the
     * selection and leaves select mode. Failures follow the same premium split as deleteFaces.
     */
    private fun mergeFaces() {
        job = viewModelScope.launch {
            setState {
                copy(
                    mergeFacesState = FaceGridProgress.InProgress
                )
            }

            // On the non-premium path, first() requires at least one selected id and throws on an
            // empty set. The premium path goes through findTargetFaceName instead.
            val targetFaceId = if (isPeopleFlowEnabled) {
                findTargetFaceName()
            } else {
                state.value.selectedItemIds.first()
            }

            // For example, if {a, b, c} is selected and b is the target, faceIds is [a, c] and
            // mergedFaceCount is 3.
            val selectedFaces = state.value.selectedItemIds.minus(targetFaceId).toList()
            // The target face is not among the sources, so it is counted separately
            val mergedFaceCount = selectedFaces.size + 1
            val result = facesRepository.mergeFaces(
                targetId = targetFaceId,
                faceIds = selectedFaces
            )
            result.onSuccess {
                setState {
                    copy(
                        isSelectModeEnabled = false,
                        selectedItemIds = persistentSetOf(),
                        mergeFacesState = FaceGridProgress.None
                    )
                }

                sendEffect(FaceGridEffect.FacesUpdated(count = mergedFaceCount))
                analytics.logTechEvent("face_grid_merge_success")
                trackMenuEvent("merge")
            }
            result.onFailure {
                if (isPeopleFlowEnabled) {
                    setState {
                        copy(
                            mergeFacesState = FaceGridProgress.None
                        )
                    }
                    sendEffect(FaceGridEffect.MergeFacesError)
                } else {
                    setState {
                        copy(
                            mergeFacesState = FaceGridProgress.FaceCount(count = mergedFaceCount)
                        )
                    }
                }
                analytics.logTechErrorEvent("face_grid_merge_error", it)
            }
        }
    }

    /**
     * Returns an id, not a name. It gives the first selected id, in the set's iteration order,
     * whose face in the current list has a non-empty name. If no selected face has one, it falls
     * back to the first selected id, and to "" when nothing is selected.
     */
    private fun findTargetFaceName(): String {
        val faces = state.value.faces
        val selectedIds = state.value.selectedItemIds

        return selectedIds.firstOrNull { selectedId ->
            !faces.find { it.id == selectedId }?.name.isNullOrEmpty()
        } ?: selectedIds.firstOrNull() ?: ""
    }

    /**
     * Needs the Activity passed with the event, because navigation starts from it. No state is
     * changed here.
     */
    private fun openFaceDetails(activity: Activity, face: FaceModel) {
        navigator.openFaceAlbumFromMain(activity, face)
    }

    /**
     * The face comes from renameFace, which showRenameFaceDialog set earlier. If no dialog is
     * open, nothing happens. The dialog is closed before the repository call, so it closes whether
     * or not the rename succeeds. The result is only logged and the state is not updated.
     */
    private fun renameFace(newTitle: String) {
        viewModelScope.launch {
            val face = state.value.renameFace ?: return@launch
            setState {
                copy(
                    renameFace = null
                )
            }
            val result = facesRepository.renameFace(face.id, newTitle)
            result.onSuccess {
                analytics.logTechEvent("face_grid_change_title_success")
            }
            result.onFailure {
                analytics.logTechErrorEvent("face_grid_change_title_error", it)
            }
        }
    }

    /**
     * Replaces the selection with every id in the current face list, even if select mode is off.
     */
    private fun selectAll() {
        viewModelScope.launch {
            setState {
                copy(selectedItemIds = faces.map { it.id }.toImmutableSet())
            }
        }
    }

    /**
     * faceName is read from the state when the event arrives and is filled in only when exactly
     * one face is selected. The count, by contrast, is read inside setState.
     */
    private fun showDeleteConfirmDialog() {
        val selectedIds = state.value.selectedItemIds
        val faceName = if (selectedIds.size == 1) state.value.faces.find { it.id ==  selectedIds.first() }?.name ?: "" else ""
        viewModelScope.launch {
            setState {
                copy(
                    deleteFacesState = FaceGridProgress.AlbumOperation(
                        selectedItemIds.size,
                        faceName
                    )
                )
            }
        }
    }

    /**
     * Looks up the face that mergeFaces would pick as the target on the premium path, so the
     * dialog can show its name. It falls back to an empty name when no face matches.
     */
    private fun showMergeConfirmDialog() {
        viewModelScope.launch {
            val faceName = state.value.faces.find { it.id == findTargetFaceName() }?.name ?: ""
            setState {
                copy(
                    mergeFacesState = FaceGridProgress.AlbumOperation(
                        selectedItemIds.size,
                        faceName
                    )
                )
            }
        }
    }

    private fun showRenameFaceDialog(face: FaceModel) {
        viewModelScope.launch {
            setState {
                copy(
                    renameFace = face
                )
            }
        }
    }

    /**
     * Ids that are not in the current face list are ignored. A known id is removed if it is
     * already selected and added otherwise.
     */
    private fun toggleItem(id: String) {
        viewModelScope.launch {
            if (state.value.faces.find { it.id == id } != null) {
                setState {
                    if (selectedItemIds.contains(id)) {
                        copy(
                            selectedItemIds = selectedItemIds.minus(id).toImmutableSet()
                        )
                    } else {
                        copy(
                            selectedItemIds = selectedItemIds.plus(id).toImmutableSet()
                        )
                    }
                }
            }
        }
    }

    /**
     * Flips select mode whatever the argument is, and always clears the selection. The argument
     * only controls the analytics: choose is logged when the event came from the button and the
     * state read after the update shows select mode on.
     */
    private fun toggleSelectMode(selectMode: Boolean) {
        viewModelScope.launch {
            setState {
                copy(isSelectModeEnabled = !isSelectModeEnabled, selectedItemIds = persistentSetOf())
            }

            if (selectMode && state.value.isSelectModeEnabled) {
                trackMenuEvent("choose")
            }
        }
    }

    /**
     * Does nothing until a delete has succeeded. It then sends the stored ids to removeFaces. On
     * success it clears the selection and leaves select mode, and on failure it shows FaceCount
     * with the number of stored ids.
     */
    private fun undoDeleteFaces() {
        if (deletedFaces.isNotEmpty()) {
            job = viewModelScope.launch {
                setState {
                    copy(
                        undoDeleteFacesState = FaceGridProgress.InProgress
                    )
                }

                val selectedFaces = deletedFaces
                val result = facesRepository.removeFaces(selectedFaces)
                result.onSuccess {
                    setState {
                        copy(
                            isSelectModeEnabled = false,
                            selectedItemIds = persistentSetOf(),
                            undoDeleteFacesState = FaceGridProgress.None
                        )
                    }

                    sendEffect(FaceGridEffect.FacesDeleted(count = selectedFaces.size))
                    analytics.logTechEvent("face_grid_undo_delete_success")
                }
                result.onFailure {
                    setState {
                        copy(
                            undoDeleteFacesState = FaceGridProgress.FaceCount(count = selectedFaces.size)
                        )
                    }
                    analytics.logTechErrorEvent("face_grid_undo_delete_error", it)
                }
            }
        }
    }

    companion object
}
