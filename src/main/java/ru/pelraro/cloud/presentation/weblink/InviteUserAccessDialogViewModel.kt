/*
 * Backs a dialog that changes the access level of one FolderInvite, read from saved state at
 * construction. The view state is only Unit, so each setViewState call acts as a redraw signal and
 * views read the data through the getters. changeAccess records the chosen level, then runs either
 * a reject or an access change on the IO dispatcher, replacing the stored invite with the result.
 * Each attempt ends with a ChangeAccessResult event, which carries the error on failure. A newer
 * request cancels the job still running.
 */
package ru.pelraro.cloud.presentation.weblink

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.interactors.invites.InviteInteractor
import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.models.invites.InviteAccessType
import ru.pelraro.cloud.presentation.auth.EventBaseViewModel
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.invites.InviteRepository
import vk.team.cloud.logger.facade.CloudLogger.cLogD

class InviteUserAccessDialogViewModel(
        application: Application,
        savedStateHandle: SavedStateHandle
) : EventBaseViewModel<Unit, InviteUserAccessDialogViewModel.ViewEvent>(application, savedStateHandle) {

    private var changeAccessJob: Job? = null
    private val interactor: InviteInteractor
    private var folderInvite: FolderInvite
    private var isChanging = false
    private var accessType: InviteAccessType? = null

    init {
        val repository: InviteRepository = RepositoryInjection.getInviteRepository()
        interactor = InviteInteractor(repository)
        // The !! makes construction fail if the EXTRA_FOLDER_INVITE entry is absent.
        folderInvite = savedStateHandle.get<FolderInvite>("EXTRA_FOLDER_INVITE")!!
    }

    private fun onChange() {
        setViewState(Unit)
    }

    override fun getInitialViewState(): Unit {
        onInitialized()
        return Unit
    }


    fun changeAccess(newAccessType: InviteAccessType) {
        // Picking the level already chosen starts no request.
        if (accessType === newAccessType) return
        changeAccessJob?.cancel()
        // Set before the request so getAccessType reports the pending level while it runs.
        accessType = newAccessType
        isChanging = true
        setViewState(Unit)

        changeAccessJob = viewModelScope.launch {
            try {
                val invite = withContext(Dispatchers.IO) {
                    // NO_ACCESS rejects the invite; any other level maps to a flag that is true
                    // only for WRITE. getOrThrow turns a failed Result into the exception handled
                    // below.
                    if (newAccessType === InviteAccessType.NO_ACCESS) interactor.rejectInvite(folderInvite).getOrThrow()
                    else interactor.changeAccess(folderInvite, newAccessType === InviteAccessType.WRITE).getOrThrow()
                }
                folderInvite = invite
                isChanging = false
                setViewEvent(ViewEvent.ChangeAccessResult())
                onChange()
            } catch (e: Throwable) {
                // Cancellation caused by a newer changeAccess call is rethrown, so it neither logs
                // nor emits a failure event.
                if (e is CancellationException) throw e
                cLogD { toErrorString(e) }
                // Clearing the choice makes getAccessType fall back to the invite's own level.
                accessType = null
                isChanging = false
                setViewEvent(ViewEvent.ChangeAccessResult(e))
                onChange()
            }
        }

    }

    private fun toErrorString(e: Throwable) = e.toString()

    fun getAccessType(): InviteAccessType {
        // Fills accessType from the invite on first read, or after a failed change has cleared it.
        return accessType ?: folderInvite.accessType.also { accessType = it }
    }

    fun getFolderInvite(): FolderInvite = folderInvite

    protected fun onInitialized() {

    }

    sealed class ViewEvent {

        data class ChangeAccessResult(val t: Throwable? = null) : ViewEvent()
    }

    companion object
}
