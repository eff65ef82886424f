/*
 * Backs an invite dialog for a shared folder by keeping a flat list of rows in `items`: a header,
 * an optional separator placeholder, then one user row per invite. `createItems` builds the first
 * list. `sendInvite` appends rows. `rejectInvite` and `changeUserAccess` rebuild the list through
 * `buildInviteItems`. All of these share `items`, `inviteList` and `job`, and build the list on
 * `Dispatchers.IO`. Outcomes reach observers through `events` (Loading, then a result carrying an
 * optional throwable) and through `accessUpdates`, which tells them to reread `items` and the
 * progress flags.
 */
package ru.pelraro.cloud.presentation.weblink

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.analytics.sharing.SharingEventTracker
import app.invites.InviteHeaderModel
import app.invites.InviteListPlaceholder
import app.invites.InviteListUserModel
import timing.suspendFor
import vk.team.cloud.logger.facade.CloudLogger
import ru.pelraro.cloud.interactors.invites.InviteInteractor
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.models.invites.InviteChipInfo
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.models.weblink.ShareInfoContainer
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID
import ru.pelraro.cloud.repositories.RepositoryInjection
import sharing.invite.SendInviteRequest
import sharing.invite.SendInviteResponse

class InviteDialogViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Result events carry null on success and the caught throwable on failure.
     */
    sealed class InviteEvent {
        object Loading : InviteEvent()
        data class SendInviteResult(val t: Throwable? = null) : InviteEvent()
        data class RejectInviteResult(val t: Throwable? = null) : InviteEvent()
    }

    private val interactor = InviteInteractor(RepositoryInjection.getInviteRepository())
    /**
     * Carries no data; a posted Unit means `items` or the flags changed and should be read again.
     */
    private val accessUpdates = SingleLiveEvent<Unit>(true)
    private val events = SingleLiveEvent<InviteEvent>(true)

    private fun postEvent(event: InviteEvent) = events.postValue(event)
    /**
     * Reject, send, `changeUserAccess` and `createItems` cancel the stored job first, but
     * `changeUserAccess` does not store its own coroutine here.
     */
    private var job: Job? = null

    /**
     * Row layout that `buildInviteItems` and `appendSendResults` rely on: index 0 is the header,
     * then a placeholder when invites exist, then `InviteListUserModel` rows.
     */
    private var items: List<Any> = emptyList()
    private var writable = true
    /**
     * Tracks the same invites as the user rows; `createItems` replaces it.
     */
    private var inviteList = FolderInviteCollection(ArrayList<FolderInvite>())
    private var chips: List<InviteChipInfo> = emptyList()
    private var folderTreeId: TreeID? = null

    /**
     * Together these three form `isProgress`; `resetFlags` clears them all at once.
     */
    private var sending = false
    private var rejecting = false
    private var updating = false

    /**
     * Restores chips written by `saveChips` when the state handle still holds them.
     */
    init {
        savedStateHandle.get<ArrayList<InviteChipInfo>>(EXTRA_PARAMS_SAVE_CHIPS)?.let { list ->
            chips = list.toList()
        }
    }

    fun getInvites(): ArrayList<FolderInvite> = inviteList.getInvites()
    fun getItems() = items
    fun getEvents() = events
    fun isUpdating() = updating
    fun isSending() = sending
    val isWritable: Boolean get() = writable

    /**
     * Cancels the previous job, marks rejecting and posts Loading. It then rejects and rebuilds
     * the rows on IO; `getOrThrow` turns a failed result into an exception for the catch. Both
     * paths clear the flags and post a result plus an access update.
     */
    fun rejectInvite(folderInvite: FolderInvite) {
        job?.cancel()
        resetFlags()
        rejecting = true
        postEvent(InviteEvent.Loading)

        job = viewModelScope.launch {
            try {
                items = withContext(Dispatchers.IO) {
                    yieldOnce()
                    val invite = interactor.rejectInvite(folderInvite).getOrThrow()
                    buildInviteItems(invite)
                }

                resetFlags()
                events.postValue(InviteEvent.RejectInviteResult())
                accessUpdates.postValue(Unit)
            } catch (t: Throwable) {
                // Rethrown so a job cancelled by a newer operation ends quietly instead of posting
                // a failure result.
                if (t is CancellationException) throw t
                CloudLogger.cLogD { t.toString() }
                resetFlags()
                events.postValue(InviteEvent.RejectInviteResult(t))
                accessUpdates.postValue(Unit)
            }
        }
    }

    /**
     * Stores a copy and saves it to the state handle on an IO coroutine. It also swaps the chips
     * into the header row so the visible header matches without a rebuild.
     */
    fun saveChips(chips: List<InviteChipInfo>) {
        this.chips = chips.toList()
        viewModelScope.launch(Dispatchers.IO) {
            savedStateHandle.set(EXTRA_PARAMS_SAVE_CHIPS, ArrayList(this@InviteDialogViewModel.chips))
        }

        items = items.map { item ->
            if (item is InviteHeaderModel) {
                item.copy(chips = chips)
            } else item
        }
    }

    /**
     * Every chip becomes one request using the current writable flag, with the name falling back
     * to the email. Invalid chips are still sent and only counted: for three chips with one
     * invalid, analytics gets a count of 1 and three requests go out.
     */
    fun sendInvite(path: String, emails: List<InviteChipInfo>, source: String) {
        job?.cancel()
        resetFlags()
        sending = true
        postEvent(InviteEvent.Loading)

        job = viewModelScope.launch {
            try {
                items = withContext(Dispatchers.IO) {
                    yieldOnce()

                    var invalidMailsCount = 0
                    val invites: List<SendInviteRequest> = emails
                        .map { info ->
                            if (!info.isValid) invalidMailsCount++
                            val userName = info.name ?: info.email
                            SendInviteRequest(info.email, userName, path, isWritable)
                        }

                    if (invalidMailsCount > 0) {
                        SharingEventTracker.logSendInvalidInvites(source, invalidMailsCount, isWritable)
                    }

                    val response: List<SendInviteResponse> = interactor.sendInvites(invites)
                    appendSendResults(response)
                }

                // Chips are cleared only after a successful send; on failure they stay in place.
                saveChips(emptyList())
                resetFlags()
                events.postValue(InviteEvent.SendInviteResult())
                accessUpdates.postValue(Unit)
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                CloudLogger.cLogD { t.toString() }
                resetFlags()
                events.postValue(InviteEvent.SendInviteResult(t))
                accessUpdates.postValue(Unit)
            }
        }
    }

    private fun resetFlags() {
        rejecting = false
        sending = false
        updating = false
    }

    /**
     * Called first inside each IO block so the coroutine suspends once before the request runs.
     */
    private suspend fun yieldOnce() {
        suspendFor(0L)
    }

    /**
     * Works on a copy of `items`. A size of 1 means only the header exists, so a separator goes in
     * before the first user rows. A row is added only when `inviteList.add` returns true.
     * `folderTreeId` ends up as the last response's tree id.
     */
    private fun appendSendResults(sendInviteResponseList: List<SendInviteResponse>): List<Any> {
        val newItems = items.toMutableList()

        if (newItems.size == 1) {
            // в первый раз добавляем еще сепаратор
            newItems.add(InviteListPlaceholder())
        }

        for (sendInviteResponse in sendInviteResponseList) {
            folderTreeId = sendInviteResponse.treeID
            if (inviteList.add(sendInviteResponse.folderInvite)) {
                newItems.add(InviteListUserModel(sendInviteResponse.folderInvite))
            }
        }

        return newItems
    }

    /**
     * Rebuilds the rows on IO without touching the progress flags or posting an event; it only
     * signals `accessUpdates`.
     */
    fun changeUserAccess(folderInvite: FolderInvite) {
        job?.cancel()
        viewModelScope.launch {
            items = withContext(Dispatchers.IO) {
                buildInviteItems(folderInvite)
            }
            accessUpdates.postValue(Unit)
        }
    }

    /**
     * Resets `inviteList` from the container and builds a header with the current writable flag
     * and chips. The separator and user rows are added only when the container has a non-empty
     * invite list; otherwise the list is the header alone.
     */
    fun createItems(shareObject: ShareObject, container: ShareInfoContainer?) {
        job?.cancel()
        job = viewModelScope.launch {
            items = withContext(Dispatchers.IO) {
                val invites = ArrayList<Any>()
                invites.add(InviteHeaderModel(isWritable, chips))
                // The tree id is null when the share object yields no folder.
                folderTreeId = (shareObject.getCloudFileSystemObject() as CloudFolder?)?.treeId
                inviteList = FolderInviteCollection(container?.invites ?: ArrayList())

                return@withContext if (container?.invites != null && !inviteList.isEmpty()) {
                    invites.add(InviteListPlaceholder())
                    inviteList.getInvites().forEach { invite ->
                        invites.add(InviteListUserModel(invite))
                    }
                    invites.toList()
                } else {
                    invites
                }
            }
            accessUpdates.postValue(Unit)
        }
    }

    /**
     * Returns early when the value is unchanged, so no redundant access update is posted.
     */
    fun setWritable(isWritable: Boolean) {
        if (writable == isWritable) return
        writable = isWritable

        items = items.map { item ->
            if (item is InviteHeaderModel) {
                item.copy(isWritable = isWritable)
            } else item
        }

        accessUpdates.postValue(Unit)
    }

    /**
     * Sets only `updating`; the flag stays on until a later reject or send calls `resetFlags`.
     */
    fun startUpdating() {
        updating = true
        postEvent(InviteEvent.Loading)
    }

    val isProgress: Boolean
        get() = sending || rejecting || updating

    override fun onCleared() {
        super.onCleared()
    }

    fun getAccessUpdates(): SingleLiveEvent<Unit> = accessUpdates

    fun getFolderTreeId() = folderTreeId

    /**
     * For a no-access invite, drops user rows whose email matches ignoring case and removes the
     * invite from `inviteList`. If only two rows remain, they are the header and the separator, so
     * just the header is returned: [header, separator, A] minus A gives [header]. Otherwise it
     * calls `addOrReplace` and swaps in the matching row, keeping order and size; with no match
     * the rows stay as they were.
     */
    private fun buildInviteItems(folderInvite: FolderInvite): List<Any> {
        return if (folderInvite.isNoAccess) {
            val filteredItems = ArrayList<Any>()

            items.forEach { item ->
                if (item is InviteListUserModel) {
                    if (!item.folderInvite.email.equals(folderInvite.email, ignoreCase = true)) {
                        filteredItems.add(item)
                    }
                } else {
                    // not filter Header and Placeholder
                    filteredItems.add(item)
                }
            }

            inviteList.remove(folderInvite)

            if (filteredItems.size == 2) {
                // only Header and Placeholder not contains invites
                listOf(items[0])
            } else {
                filteredItems
            }
        } else {
            inviteList.addOrReplace(folderInvite)

            val oldItems = items
            val newItems = ArrayList<Any>(oldItems.size)
            oldItems.forEach { item ->
                if (item is InviteListUserModel) {
                    if (item.folderInvite.email.equals(folderInvite.email, ignoreCase = true)) {
                        newItems.add(item.copy(folderInvite = folderInvite))
                    } else {
                        newItems.add(item)
                    }
                } else {
                    newItems.add(item)
                }
            }

            newItems
        }
    }

    companion object {
        /**
         * Key under which the chip list is kept in the SavedStateHandle.
         */
        private const val EXTRA_PARAMS_SAVE_CHIPS = "EXTRA_PARAMS_SAVE_CHIPS"
    }
}
