/*
 * Relays copy commands from a dialog to CloudServiceHelper and sends service events back to the
 * attached GroupCopyView. connectToView stores the view, calls resumeUpdate and then subscribes
 * five event handlers on the presenter's scope, each delivered on Dispatchers.Main; onDestroy
 * cancels those subscriptions. Four handlers pass their view update to postOrCollect from the base
 * presenter. The counter handler instead records the latest folder and file counts itself, so
 * restoreProgress can redraw them later.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.CopyCountersEvent
import ru.pelraro.cloud.service.events.CopyConflictEvent
import ru.pelraro.cloud.service.events.IdErrorEvent
import ru.pelraro.cloud.service.events.ObjectRenamed
import ru.pelraro.cloud.service.events.TimedError
import ru.pelraro.cloud.ui.base.BasePresenter
import vk.team.cloud.logger.facade.CloudLogger

/**
 * The default scope uses a SupervisorJob, so a failure in one child coroutine does not cancel the
 * others in the same scope.
 */
class GroupCopyDialogPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : BasePresenter<GroupCopyView>(), GroupCopyPresenter {

    /**
     * Hold the last counts received from CopyCountersEvent; both start at zero, so restoreProgress
     * before any event reports 0 folders and 0 files.
     */
    private var foldersCount = 0L
    private var filesCount = 0L

    override fun copyToFolder(
        operationId: Long,
        src: String,
        dest: String,
        isCopyToCloud: Boolean,
        ignoreBrisaNex: HashSet<String>
    ) {
        // Delegates straight to the helper, with operationId supplied in two argument positions;
        // nothing is returned or stored here.
        CloudServiceHelper.copySelectedObjects(
            operationId,
            src,
            dest,
            operationId,
            isCopyToCloud,
            ignoreBrisaNex
        )
    }

    override fun cancelCopy(operationId: Long) {
        CloudServiceHelper.cancelCopySelectedObjects(operationId)
    }

    override fun startCopy(
        operationId: Int,
        files: HashMap<String, CloudFile>,
        folders: HashMap<String, CloudFolder>,
        sourceFolder: String,
        destinationFolder: String,
        isCopyToCloud: Boolean,
        manualMode: Boolean,
        brisaNex: HashSet<String>
    ) {
        CloudServiceHelper.copyFilesAndFoldersFromMaps(
            operationId,
            files,
            folders,
            sourceFolder,
            destinationFolder,
            isCopyToCloud,
            manualMode,
            brisaNex
        )
    }

    override fun stopCopy(operationId: Int) {
        CloudServiceHelper.copyFilesAndFolders(operationId)
    }

    internal fun handleCopyConflict(event: CopyConflictEvent) {
        // The view call is wrapped in a lambda given to postOrCollect, so whether and when it runs
        // is decided there; the event's id, name, data and size are forwarded to onCopyStarted.
        postOrCollect(event) {
            view?.onCopyStarted(
                it.id,
                it.name,
                it.data,
                it.size
            )
        }
    }

    internal fun handleObjectRenamed(event: ObjectRenamed) {
        postOrCollect(event) {
            // onCopySuccess runs before close, so the view reports success while it is still open.
            view?.onCopySuccess()
            view?.close()
        }
    }

    internal fun handleIdError(event: IdErrorEvent) {
        postOrCollect(event) {
            view?.onCopyError(it.id, it.error)
        }
    }

    internal fun handleTimedError(event: TimedError) {
        postOrCollect(event) {
            view?.onCopyNotFound(it.timestamp, it.error)
        }
    }

    internal fun handleCopyCounters(event: CopyCountersEvent) {
        // Counts are stored even while paused, and only the view update is skipped. For example,
        // an event with 3 folders and 12 files arriving while paused leaves foldersCount 3 and
        // filesCount 12 with no onProgress call, and restoreProgress shows them later.
        foldersCount = event.foldersCount
        filesCount = event.filesCount
        if (!isPaused()) {
            view?.onProgress(event.foldersCount, event.filesCount)
        }
    }


    fun subscribeEvents() {
        // Only IdErrorEvent uses plain subscribe; the other four use subscribeSticky. All handlers
        // run on Dispatchers.Main because they touch the view.
        AppEventsController.launchSubscriptions(
            scope,
            {
                AppEventsController.subscribe<IdErrorEvent>(Dispatchers.Main) { handleIdError(it) }
            },
            {
                AppEventsController.subscribeSticky<CopyCountersEvent>(Dispatchers.Main) { handleCopyCounters(it) }
            },
            {
                AppEventsController.subscribeSticky<ObjectRenamed>(Dispatchers.Main) { handleObjectRenamed(it) }
            },
            {
                AppEventsController.subscribeSticky<CopyConflictEvent>(Dispatchers.Main) { handleCopyConflict(it) }
            },
            {
                AppEventsController.subscribeSticky<TimedError>(Dispatchers.Main) { handleTimedError(it) }
            }
        )
    }

    fun unsubscribeEvents() {
        // Cancels by scope, so every subscription launched on this scope stops together.
        AppEventsController.cancelSubscriptions(scope)
    }


    override fun connectToView(v: GroupCopyView) {
        CloudLogger.cLogD(clazz = GroupCopyDialogPresenter::class.java) { "connectToView: start" }
        // The view is set before resumeUpdate and subscribeEvents, so handlers that fire right
        // after subscribing already find it. Calling connectToView again subscribes again on the
        // same scope.
        view = v
        resumeUpdate()
        subscribeEvents()
        CloudLogger.cLogD(clazz = GroupCopyDialogPresenter::class.java) { "connectToView: stop" }
    }

    override fun restoreProgress() {

        // Redraws from the stored fields rather than waiting for a fresh event.
        view?.onProgress(foldersCount, filesCount)
    }

    override fun onDestroy() {
        // Only the event subscriptions are cancelled here; an ongoing copy is stopped only through
        // cancelCopy or stopCopy.
        unsubscribeEvents()
    }

}
