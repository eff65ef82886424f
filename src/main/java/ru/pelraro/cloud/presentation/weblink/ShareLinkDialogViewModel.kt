/*
 * Runs the share-link dialog for one file or folder. It reads a ShareObject from the saved state,
 * takes the cached share-info container for it, and loads fresh info when that container is still
 * marked init. It then runs link actions as coroutines: create, delete, access, expiry, password
 * and invite rejection. Each action sets a progress flag, pushes a data-less view state through
 * onChange, does its network call on the IO dispatcher, and ends in postViewEvent, which clears
 * the flags and emits a typed result event. The current ShareInfoContainer is the shared state:
 * every setShareInfo republishes it to the weblink cache, and a collector started in init adopts
 * cache updates for the same path.
 */
package ru.pelraro.cloud.presentation.weblink

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network6.ConnectionInfo
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.interactors.InteractorProvider
import ru.pelraro.cloud.interactors.invites.InviteInteractor
import ru.pelraro.cloud.interactors.weblink.WebLinkInfoContainer
import ru.pelraro.cloud.interactors.weblink.WebLinkInteractorV2
import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.models.weblink.PublicLinkGetPasswordInfoResponse
import ru.pelraro.cloud.models.weblink.ShareInfoContainer
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID
import ru.pelraro.cloud.presentation.auth.EventBaseEvoViewModel
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.weblink.FolderFetcher
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import app.sharing.params.SharingAsLinkParams
import javax.inject.Inject
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.TypeAccess
import team.vk.sharing.api.analytics.enums.TypePublic
import util.time.DelayTimer
import vk.team.cloud.logger.facade.CloudLogger

/**
 * The view state is only Unit. After each onChange the view has to read getters such as
 * isProgress, getShareInfo and isFinished to learn what changed.
 */
class ShareLinkDialogViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    internal val userAgentProvider: UserAgentProvider,
    private val sharingAnalytics: SharingAnalytics,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
) : EventBaseEvoViewModel<Unit?, ShareLinkDialogViewModel.ViewEvent?>(application, savedStateHandle) {

    companion object;

    /**
     * Shared by loadShareInfo, setAccess, setExpires, createLink, deleteLink and rejectInvites.
     * Each of them cancels the children of the previous job before replacing it.
     */
    private var mainJob: Job? = null
    /**
     * Each password operation keeps its own job, so password calls do not touch mainJob.
     */
    private var passwordJob: Job? = null
    private var deletePasswordJob: Job? = null
    private var passwordInfoJob: Job? = null
    /**
     * Set in init before anything reads it. Most getters dereference it with !!, so they throw if
     * it is still null.
     */
    private var shareInfo: ShareInfoContainer? = null
    /**
     * isProgress ORs these four flags. resetProgressFlags clears all of them, including finished.
     */
    private var isLoadingShareInfo: Boolean = false
    private var isActionInProgress: Boolean = false
    private var isRejecting: Boolean = false
    private var finished: Boolean = false
    /**
     * Captured once from the share object at construction. updateTreeId does not refresh it.
     */
    private var publicIdPair: Pair<String, String?>? = null

    val webLinkInteractor = WebLinkInteractorV2(RepositoryInjection.provideWebLinkRepository())
    val inviteInteractor = InviteInteractor(RepositoryInjection.getInviteRepository())

    /**
     * Shared cache: supplies the initial container, receives every setShareInfo, and streams
     * updates through its channel.
     */
    private val webLinkCache = InteractorProvider.getWeblinkInteractor()

    /**
     * id receives the folder value from sendFileCountAnalytics. label is set by createLink and
     * reused by deleteLink.
     */
    private val linkAnalytics = AnalyticsTracker.Tracker()

    /**
     * Every result carries its failure, and isSuccess is true exactly when that failure is null.
     * Only InitResult exposes the throwable publicly.
     */
    sealed class ViewEvent {
        data class InitResult(val e: Throwable? = null) : ViewEvent() {
            val isSuccess: Boolean
                get() = e == null
        }

        data class CreateLinkResult(private val e: Throwable? = null) : ViewEvent() {
            val isSuccess: Boolean
                get() = e == null
        }

        data class DeleteLinkResult(private val e: Throwable? = null) : ViewEvent() {
            val isSuccess: Boolean
                get() = e == null
        }

        data class SetAccessResult(private val e: Throwable? = null) : ViewEvent() {
            val isSuccess: Boolean
                get() = e == null
        }

        data class SetExpiresResult(private val e: Throwable? = null) : ViewEvent() {
            val isSuccess: Boolean
                get() = e == null
        }

        data class RejectInvitesResult(private val e: Throwable? = null) : ViewEvent() {
            val isSuccess: Boolean
                get() = e == null
        }
    }

    /**
     * The share object must be present under "EXTRA_SHARE_OBJECT", or the !! throws and the model
     * cannot be built.
     */
    init {
        CloudLogger.logDebug(this::class.java.name) { getInitLogMessage() }
        val shareObject = savedStateHandle.get<ShareObject>("EXTRA_SHARE_OBJECT")!!
        publicIdPair = shareObject.getPathAndName()
        // setShareInfo runs before the isInit check because that check dereferences the field.
        // This also republishes the cached container to the cache.
        setShareInfo(webLinkCache.getShareInfo(shareObject))
        // isInit marks a container that has not been loaded yet, so only such a container triggers
        // a network load.
        if (shareInfo!!.isInit) {
            loadShareInfo(shareObject)
        }
        viewModelScope.launch(Dispatchers.IO) {
            // This runs before the channel is consumed, so cache updates are not handled until the
            // folder fetch has finished.
            sendFileCountAnalytics(application)
            webLinkCache.getShareInfoChannel().consumeEach { shareInfo ->
                if (shareInfo == null) {
                    return@consumeEach
                }
                // Only a different container instance for the same path (compared ignoring case)
                // replaces the current one; updates published for other objects are ignored, and
                // so is the instance this model just published itself.
                // The comparison and state change run on the main thread because the loop runs
                // on the IO dispatcher.
                withContext(Dispatchers.Main) {
                    if (getShareInfo() !== shareInfo && getShareInfo()!!.getPath()
                            .equals(shareInfo.getPath(), true)
                    ) {
                        setShareInfo(shareInfo)
                        onChange()
                    }
                }
            }
        }
    }

    /**
     * Example: a CloudFolder whose treeId is null gives true. A folder with any treeId, a
     * non-folder object or null gives false.
     */
    internal fun isRootFolder(cloudObject: CloudFileSystemObject?): Boolean {
        return cloudObject is CloudFolder && (cloudObject as CloudFolder?)!!.treeId == null
    }

    suspend fun pause() {
        delay(0L)
    }

    private fun getLoadShareInfoLogMessage(): String {
        return "[Share][ShareLinkDialogViewModel] loadShareInfo"
    }

    private fun sendViewEvent(viewEvent: ViewEvent?) {
        setViewEvent(viewEvent)
    }

    /**
     * The flags are cleared before the event and the state signal, so a view reacting to either
     * sees isProgress as false unless markFinished is set again.
     */
    private fun postViewEvent(viewEvent: ViewEvent?) {
        resetProgressFlags()
        sendViewEvent(viewEvent)
        onChange()
    }

    /**
     * Publishing runs in its own coroutine, so setShareInfo returns before the cache holds the new
     * container.
     */
    private fun saveShareInfoContainerToCache(shareInfoContainer: ShareInfoContainer) {
        viewModelScope.launch {
            webLinkCache.publishShareInfo(shareInfoContainer)
        }
    }

    /**
     * Only folders fetched while connected change linkAnalytics.id. For files, or when offline, id
     * keeps its earlier value.
     */
    private suspend fun sendFileCountAnalytics(application: Application) {
        if (getShareObject().isFolder() && ConnectionInfo.isConnected(application)) {
            var count = -1L

            try {
                // The fetched folder's modifiedTime is stored. A null folder or a null
                // modifiedTime gives -1.
                count = FolderFetcher.fetchFolder(
                    application, getShareObject().getPath(), userAgentProvider
                )?.modifiedTime ?: -1L
            } catch (e: Throwable) {
                // the count stays -1 when the folder can't be fetched
            }

            linkAnalytics.id = count
        }
    }

    /**
     * Called at the start of every action and again by postViewEvent when a result arrives.
     */
    private fun resetProgressFlags() {
        isActionInProgress = false
        isRejecting = false
        isLoadingShareInfo = false
        finished = false
    }

    /**
     * The argument must be non-null. The field is assigned before the !! check in the cache call.
     */
    private fun setShareInfo(shareInfo: ShareInfoContainer?) {
        this.shareInfo = shareInfo
        saveShareInfoContainerToCache(shareInfo!!)
    }

    /**
     * Replaces only the web-link part and keeps the share object and invites. Going through
     * setShareInfo publishes the change.
     */
    private fun updateWebLinkInfo(webLinkInfo: WebLinkInfoContainer) {
        setShareInfo(shareInfo!!.copy(webLinkInfoContainer = webLinkInfo))
    }

    private fun getInitLogMessage(): String {
        return "[Share][ShareLinkDialogViewModel] init"
    }

    /**
     * Emitting the data-less Unit state is the only signal the view gets that the getters may
     * return new values.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun onChange() {
        setViewState(Unit)
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun Throwable.describe(): String {
        // Any Throwable, including an Error, is described by its string form.
        return toString()
    }

    /**
     * The tag comes from the receiving scope's class, which inside launch is the coroutine object
     * rather than this view model.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun CoroutineScope.logFailure(e: Throwable) {
        CloudLogger.logDebug(className) { e.describe() }
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline val CoroutineScope.className: String
        get() = javaClass.name

    protected fun onReady() {}

    fun getPublicIdPair(): Pair<String, String?>? {
        return publicIdPair
    }

    val linkAnalyticsTracker: AnalyticsTracker.Tracker
        get() = linkAnalytics

    fun getShareInfo(): ShareInfoContainer? {
        return shareInfo
    }

    fun getShareObject(): ShareObject {
        return shareInfo!!.shareObject
    }

    fun getWebLinkInfoContainer(): WebLinkInfoContainer {
        return shareInfo!!.webLinkInfoContainer
    }

    /**
     * Actions call this inside runCatching, so a missing container becomes that action's failure
     * event instead of escaping the coroutine.
     */
    fun requireWebLinkInfo(): WebLinkInfoContainer {
        return getWebLinkInfoContainer() ?: throw IllegalStateException("webLinkInfoContainer == null")
    }

    /**
     * Null when no container is set. Otherwise it is the container's list, which may itself be
     * null.
     */
    fun getFolderInvites(): ArrayList<FolderInvite>? {
        return if (shareInfo != null) shareInfo!!.invites else null
    }

    /**
     * Despite its name, this returns true once the share info has been loaded, for a file or a
     * folder alike; the link dialogs use it to know the link info can be read.
     */
    fun isFile(): Boolean {
        return !shareInfo!!.isInit
    }

    fun isFinished(): Boolean {
        return finished
    }

    fun isLoadingShareInfo(): Boolean {
        return isLoadingShareInfo
    }

    /**
     * True while an action, a load or a reject runs, and after markFinished until the next reset.
     */
    fun isProgress(): Boolean {
        return (isActionInProgress || isLoadingShareInfo || isRejecting || finished)
    }

    /**
     * Cancels the children of the previous mainJob, then loads on the IO dispatcher, stores the
     * result and posts InitResult.
     */
    fun loadShareInfo(shareObject: ShareObject) {
        CloudLogger.logDebug(this::class.java.name) { getLoadShareInfoLogMessage() }
        resetProgressFlags()
        isLoadingShareInfo = true
        onChange()
        mainJob?.cancelChildren()
        mainJob = viewModelScope.launch {
            // A successful load posts at once. A failure first waits timer.remainingDelay() from
            // this 1500 ms timer.
            val timer = DelayTimer(1500L)
            try {
                val shareInfo = withContext(Dispatchers.IO) { loadShareInfoAction(shareObject) }
                setShareInfo(shareInfo)
                postViewEvent(ViewEvent.InitResult())
                // When the remote flag is on and the loaded container has no public link,
                // createLink starts right after InitResult and becomes the new mainJob.
                if (remoteParamsProvider.get().getAutomaticPublicLinkCreationEnabled()) {
                    val shareInfo = getShareInfo()
                    if (shareInfo == null || shareInfo.webLinkInfoContainer.hasPublicLink()) {
                        return@launch
                    }
                    createLink()
                }
            } catch (e: Throwable) {
                // A superseded or cleared load rethrows its cancellation and posts no event.
                if (e is CancellationException) throw e
                delay(timer.remainingDelay())
                logFailure(e)
                postViewEvent(ViewEvent.InitResult(e))
            }
        }
    }

    /**
     * On success the returned link info replaces the stored one before SetAccessResult is posted.
     */
    fun setAccess(isPublic: Boolean) {
        resetProgressFlags()
        isActionInProgress = true
        onChange()
        mainJob?.cancelChildren()
        mainJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { webLinkInteractor.setAccessType(requireWebLinkInfo(), isPublic).getOrThrow() }
            }
            if (result.isSuccess) {
                updateWebLinkInfo(result.getOrThrow())
                postViewEvent(ViewEvent.SetAccessResult())
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                // ensureActive stops here when this coroutine itself is cancelled, so a cleared
                // model logs and posts nothing.
                ensureActive()
                logFailure(error)
                postViewEvent(ViewEvent.SetAccessResult(error))
            }
        }
    }

    /**
     * Does nothing unless the share object wraps a CloudFolder. Otherwise it rebuilds the folder
     * with every field unchanged except treeId, then replaces invites, possibly with null.
     * Example: passing null makes isRootFolder true for the new folder.
     */
    fun updateTreeId(newTreeId: TreeID?, invites: ArrayList<FolderInvite>?) {
        if (getShareObject().getCloudFileSystemObject() !is CloudFolder) {
            return
        }
        val cloudFolder = getShareObject().getCloudFileSystemObject() as CloudFolder
        val folder = CloudFolder(
            cloudFolder.flags,
            cloudFolder.name,
            cloudFolder.getPath(),
            cloudFolder.date,
            cloudFolder.folder,
            cloudFolder.folderType,
            newTreeId,
            cloudFolder.usedSpace,
            cloudFolder.totalSpace,
            cloudFolder.createdTime,
            cloudFolder.modifiedTime,
            cloudFolder.freeSpace
        )
        val newShareObject = getShareObject().copy(folder)
        setShareInfo(shareInfo?.copy(shareObject = newShareObject, invites = invites))
    }

    /**
     * Same flow as setAccess. value is passed to the interactor as given, null included.
     */
    fun setExpires(value: Long?) {
        resetProgressFlags()
        isActionInProgress = true
        onChange()
        mainJob?.cancelChildren()
        mainJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { webLinkInteractor.setExpires(requireWebLinkInfo(), value).getOrThrow() }
            }
            if (result.isSuccess) {
                updateWebLinkInfo(result.getOrThrow())
                postViewEvent(ViewEvent.SetExpiresResult())
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                ensureActive()
                logFailure(error)
                postViewEvent(ViewEvent.SetExpiresResult(error))
            }
        }
    }

    /**
     * Uses its own job and leaves the stored link info unchanged. Both outcomes post
     * SetAccessResult, and the callback runs after that event.
     */
    fun setPassword(publicId: String, password: String, onFailure: () -> Unit, onSuccess: () -> Unit) {
        resetProgressFlags()
        isActionInProgress = true
        onChange()
        passwordJob?.cancel()
        passwordJob = viewModelScope.launch(block = {
            val result = withContext(Dispatchers.IO) { runCatching { webLinkInteractor.setPassword(publicId, password).getOrThrow() } }
            if (result.isSuccess) {
                postViewEvent(ViewEvent.SetAccessResult())
                onSuccess()
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                ensureActive()
                logFailure(error)
                postViewEvent(ViewEvent.SetAccessResult(error))
                onFailure()
            }
        })
    }

    /**
     * Sets no progress flags and posts no events: results reach the caller only through the
     * callbacks, and failures are not logged.
     */
    fun getPasswordInfo(publicId: String, password: String, onFailure: () -> Unit, onSuccess: (PublicLinkGetPasswordInfoResponse) -> Unit) {
        passwordInfoJob?.cancel()
        passwordInfoJob = viewModelScope.launch(block = {
            val result = withContext(Dispatchers.IO) { runCatching { webLinkInteractor.getPasswordInfo(publicId, password).getOrThrow() } }
            if (result.isSuccess) {
                onSuccess(result.getOrThrow())
            }
            if (result.exceptionOrNull() != null) {
                ensureActive()
                onFailure()
            }
        })
    }

    /**
     * Same flow as setPassword. Success and failure both post SetAccessResult before the callback.
     */
    fun deletePassword(publicId: String, onFailure: () -> Unit, onSuccess: () -> Unit) {
        resetProgressFlags()
        isActionInProgress = true
        onChange()
        deletePasswordJob?.cancel()
        deletePasswordJob = viewModelScope.launch(block = {
            val result = withContext(Dispatchers.IO) { runCatching { webLinkInteractor.deletePassword(publicId).getOrThrow() } }
            if (result.isSuccess) {
                postViewEvent(ViewEvent.SetAccessResult())
                onSuccess()
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                ensureActive()
                logFailure(error)
                postViewEvent(ViewEvent.SetAccessResult(error))
                onFailure()
            }
        })
    }

    /**
     * The path and name come from the current share object, not from publicIdPair.
     */
    fun createLink() {
        resetProgressFlags()
        isActionInProgress = true
        onChange()
        mainJob?.cancelChildren()
        mainJob = viewModelScope.launch(block = {
            val result = runCatching { withContext(Dispatchers.IO) { getShareObject().getPathAndName().let { (path, name) -> webLinkInteractor.createWebLink(path, name) } } }
            if (result.isSuccess) {
                val webLinkInfo = result.getOrThrow()
                updateWebLinkInfo(webLinkInfo)
                // The stored label is the new public link id, or "none". deleteLink and later
                // reports reuse it.
                linkAnalytics.label = getWebLinkInfoContainer().getPublicLinkId() ?: "none"
                // Missing extras fall back to SharingPlace.NONE and "none".
                val sharingPlaceFrom =
                    savedStateHandle.get<SharingPlace>("EXTRA_PLACE_FROM")
                        ?: SharingPlace.NONE
                val sourcePath =
                    savedStateHandle.get<String>("EXTRA_SOURCE") ?: "none"
                val sharingAsLinkParams = SharingAsLinkParams(
                    sourcePath,
                    sharingPlaceFrom,
                    linkAnalytics.label,
                    if (webLinkInfo.isFolder) TypePublic.FOLDER else TypePublic.FILE,
                    TypeAccess.LINK,
                    preferencesProvider.get().getUserEmail(),
                    linkAnalytics.id
                )
                // The opened-share report goes out before CreateLinkResult is posted.
                sharingAnalytics.logShareOpened(sharingAsLinkParams)
                postViewEvent(ViewEvent.CreateLinkResult())
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                // A cancellation caught by runCatching is rethrown so a superseded create posts no
                // failure.
                if (error is CancellationException) throw error
                ensureActive()
                logFailure(error)
                postViewEvent(ViewEvent.CreateLinkResult(error))
            }
        })
    }

    /**
     * Removes the link by the stored folderPath and objectName.
     */
    fun deleteLink() {
        resetProgressFlags()
        isActionInProgress = true
        onChange()
        mainJob?.cancelChildren()
        mainJob = viewModelScope.launch(block = {
            val deleteLinkData = withContext(Dispatchers.IO) { runCatching { requireWebLinkInfo().let { webLinkInteractor.removeWebLink(it.folderPath, it.objectName).getOrThrow() } } }
            if (deleteLinkData.isSuccess) {
                // Only publicLink is cleared locally; the rest of the link info is kept.
                updateWebLinkInfo(requireWebLinkInfo().copy(publicLink = null))
                val sharingPlaceFrom = savedStateHandle.get<SharingPlace>("EXTRA_PLACE_FROM") ?: SharingPlace.NONE
                val sourcePath = savedStateHandle.get<String>("EXTRA_SOURCE") ?: "none"
                val sharingAsLinkParams = SharingAsLinkParams(
                    sourcePath,
                    sharingPlaceFrom,
                    linkAnalytics.label,
                    if (this@ShareLinkDialogViewModel.getWebLinkInfoContainer().isFolder) TypePublic.FOLDER else TypePublic.FILE,
                    TypeAccess.LINK,
                    preferencesProvider.get().getUserEmail(),
                    linkAnalytics.id
                )
                this@ShareLinkDialogViewModel.sharingAnalytics.logShareClosed(sharingAsLinkParams)
                postViewEvent(ViewEvent.DeleteLinkResult())
            }

            val error = deleteLinkData.exceptionOrNull()
            if (error != null) {
                ensureActive()
                logFailure(error)
                postViewEvent(ViewEvent.DeleteLinkResult(error))
            }
        })
    }

    /**
     * Rejects the invites currently held in the container, possibly null. The container itself is
     * not changed.
     */
    fun rejectInvites() {
        resetProgressFlags()
        isRejecting = true
        onChange()
        mainJob?.cancelChildren()
        mainJob = viewModelScope.launch {
            try {
                // A cancelled reject rethrows its cancellation, so it posts no failure event.
                withContext(Dispatchers.IO) {
                    inviteInteractor.rejectInvites(getFolderInvites()).getOrThrow()
                }
                postViewEvent(ViewEvent.RejectInvitesResult())
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                logFailure(e)
                postViewEvent(ViewEvent.RejectInvitesResult(e))
            }
        }
    }

    /**
     * finished keeps isProgress true until any action, load or result resets the flags.
     */
    fun markFinished() {
        finished = true
        onChange()
    }

    /**
     * Uses the given publicId rather than the stored label, and reports through logShareSent.
     */
    fun sendLinkCopiedAnalytics(publicId: String) {
        val sharingPlaceFrom =
            savedStateHandle.get<SharingPlace>("EXTRA_PLACE_FROM")
                ?: SharingPlace.NONE
        val source = savedStateHandle.get<String>("EXTRA_SOURCE") ?: "none"
        val sharingAsLinkParams = SharingAsLinkParams(
            source,
            sharingPlaceFrom,
            publicId,
            if (getWebLinkInfoContainer().isFolder) TypePublic.FOLDER else TypePublic.FILE,
            TypeAccess.LINK,
            preferencesProvider.get().getUserEmail(),
            linkAnalytics.id
        )
        sharingAnalytics.logShareSent(sharingAsLinkParams)
    }

    /**
     * Same parameters as sendLinkCopiedAnalytics, but reported through logLinkCreated.
     */
    fun sendLinkSharedAnalytics(publicId: String) {
        val sharingPlaceFrom =
            savedStateHandle.get<SharingPlace>("EXTRA_PLACE_FROM")
                ?: SharingPlace.NONE
        val sourcePath = savedStateHandle.get<String>("EXTRA_SOURCE") ?: "none"
        val sharingAsLinkParams = SharingAsLinkParams(
            sourcePath,
            sharingPlaceFrom,
            publicId,
            if (getWebLinkInfoContainer().isFolder) TypePublic.FOLDER else TypePublic.FILE,
            TypeAccess.LINK,
            preferencesProvider.get().getUserEmail(),
            linkAnalytics.id
        )
        sharingAnalytics.logLinkCreated(sharingAsLinkParams)
    }

    /**
     * viewModelScope is cancelled when the model is cleared. That ends the running jobs and the
     * cache-channel collector.
     */
    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Runs the empty onReady hook and returns a non-null Unit as the first state.
     */
    override fun getInitialViewState(): Unit? {
        onReady()
        return Unit
    }
}
