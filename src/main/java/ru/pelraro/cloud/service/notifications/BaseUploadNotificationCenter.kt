/*
 * Turns upload lifecycle events from AppEventsController into changes on the transfer state
 * inherited from BaseNotificationCenter. subscribeEvents opens one subscription per event type on
 * scope, and each handler first asks the subclass through shouldSkipEvent whether to ignore the
 * event. Started uploads are added through obtainTransferState(uploadingType), while cancel,
 * progress, success and failure update the current transferState. Each handler that changes the
 * state then calls releaseSemaphore. Progress updates are throttled through the shared
 * lastProgressTime.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.CountEvent
import ru.pelraro.cloud.service.events.CountFlagEvent
import ru.pelraro.cloud.service.events.NameListEvent
import ru.pelraro.cloud.service.events.ProgressEvent
import ru.pelraro.cloud.service.events.SizeEvent
import ru.pelraro.cloud.service.events.BaseFileEvent
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

/**
 * The default scope uses a SupervisorJob, so one failing subscription coroutine does not cancel
 * the others, and it runs on Dispatchers.Default.
 */
abstract class BaseUploadNotificationCenter(
    scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )
) : BaseNotificationCenter(scope) {

    /**
     * Returning true makes a handler return before it touches any transfer state; every handler
     * here checks this first.
     */
    protected abstract fun shouldSkipEvent(event: BaseFileEvent?): Boolean

    protected abstract fun isUploadCancelled(uploadingType: Int, cloudPath: String?): Boolean

    open fun onUploadStarted(event: SizeEvent) {
        CloudLogger.cLog(clazz = javaClass, force = true) {
            "[WORKER][NOTIF] onUploadStarted Start : cloudPath = ${event.cloudPath} localPath = ${event.absoluteFilename}"
        }
        if (shouldSkipEvent(event)) {
            return
        }
        // Unlike the other handlers, this one obtains the state by uploadingType; if that yields
        // null, the file is not recorded and releaseSemaphore is not called.
        obtainTransferState(uploadingType)?.apply {
            val file = TransferringFileInfo(
                event.cloudPath,
                event.size,
                event.absoluteFilename,
                event.uploadType,
                TransferringFileInfo.State.TRANSFERRING
            )
            // The retry count is copied from the event's width field.
            file.retries = event.width
            add(file)

            CloudLogger.cLog(clazz = this@BaseUploadNotificationCenter.javaClass, force = true) {
                "[WORKER][NOTIF] onUploadStarted updateNotification()"
            }
            // Runs only after the file has been added, so a signal always follows a real state
            // change.
            releaseSemaphore()
            CloudLogger.cLog(clazz = this@BaseUploadNotificationCenter.javaClass, force = true) {
                "[WORKER][NOTIF] onUploadStarted Stop"
            }
        }
    }

    private fun handleUploadCancel(event: NameListEvent) {
        CloudLogger.cLog(clazz = javaClass, force = true) {
            "[WORKER][NOTIF] : UploadNotification Start cancel: cloudPath = ${event.cloudPath} localPath = ${event.absoluteFilename}"
        }
        if (shouldSkipEvent(event)) {
            return
        }
        transferState?.apply {
            // A names list takes precedence over the single cloudPath; an empty list cancels
            // nothing but still reaches releaseSemaphore.
            if (event.names != null) {
                for (name in event.names!!) {
                    setCancelled(name)
                    CloudLogger.cLogD(clazz = this@BaseUploadNotificationCenter.javaClass, force = true) {
                        "[WORKER][NOTIF] UploadNotification cancel cloudPaths: path = $name"
                    }
                }
            } else {
                setCancelled(event.cloudPath)
            }

            releaseSemaphore()
            CloudLogger.cLogD(clazz = this@BaseUploadNotificationCenter.javaClass, force = true) {
                "[WORKER][NOTIF] UploadNotification End cancel: cloudPath = ${event.cloudPath}, localPath = ${event.absoluteFilename}"
            }
        }
    }

    private fun handleUploadingFailed(event: CountFlagEvent) {
        CloudLogger.cLog(clazz = javaClass, force = true) {
            "[WORKER][NOTIF] : onUploadingFailed${event.cloudPath} localPath = ${event.absoluteFilename}"
        }
        if (shouldSkipEvent(event)) {
            return
        }
        transferState?.apply {
            setFailed(event.cloudPath)
            // The event's count is stored as the error code for the same path that was just marked
            // failed.
            setErrorCode(event.cloudPath, event.count)
            releaseSemaphore()
        }
    }

    /**
     * Milliseconds of the last accepted progress update; it is shared by all paths, so an update
     * for one file can suppress another file's update within the window.
     */
    private var lastProgressTime = 0L

    private fun handleUploadingProgress(event: CountEvent) {
        if (RemoteParams.instance.isProgressLoggingEnabled()) {
            CloudLogger.cLog(clazz = javaClass, force = true) {
                "[WORKER][NOTIF] : onUploadingProgress event.progress = ${event.count}  ${event.cloudPath}"
            }
        }
        if (shouldSkipEvent(event)) {
            CloudLogger.cLogD(clazz = javaClass, force = true) { "onUploadingProgress wrong subtype!" }
            return
        }
        // Throttle intermediate progress updates; a finished upload always goes through
        if (System.currentTimeMillis() - lastProgressTime < 500 && event.count < 100) {
            CloudLogger.cLogD(clazz = javaClass, force = true) { "[WORKER][NOTIF] onUploadingProgress too often!" }
            return
        }
        // For example, an update at t=1000 is accepted; one at t=1300 with count 40 is dropped
        // (300 < 500); one at t=1300 with count 100 passes. The timestamp is set even when
        // transferState turns out to be null.
        lastProgressTime = System.currentTimeMillis()
        // If transferState is null (or updateProgress yields null), the handler logs and returns
        // without calling releaseSemaphore.
        transferState?.updateProgress(event.cloudPath, event.count)
            ?: run {
                CloudLogger.cLogD(clazz = javaClass, force = true) {
                    "[WORKER][NOTIF] onUploadingProgress no transferState!"
                }
                return
            }
        releaseSemaphore()
    }

    private fun handleUploadingSucceeded(event: ProgressEvent) {
        CloudLogger.cLog(clazz = javaClass, force = true) {
            "[WORKER][NOTIF] : onUploadingSucceeded = ${event.cloudPath} localPath = ${event.absoluteFilename}"
        }
        if (shouldSkipEvent(event)) {
            CloudLogger.cLogD(clazz = javaClass, force = true) { "[WORKER][NOTIF] : onUploadingSucceeded wrong subtype" }
            return
        }
        // A null state only logs, so success events that arrive with no transfer state are
        // dropped.
        transferState?.apply {
            setCompleted(event.cloudPath)
            releaseSemaphore()
            CloudLogger.cLogD(clazz = this@BaseUploadNotificationCenter.javaClass, force = true) {
                "[WORKER][NOTIF] : onUploadingSucceeded end"
            }
        } ?: CloudLogger.cLogD(clazz = javaClass, force = true) {
            "[WORKER][NOTIF] : onUploadingSucceeded null transfer state"
        }
    }

    /**
     * The empty companion object gives a receiver for companion extension members.
     */
    companion object;

    /**
     * Exposes the constructor's scope as the scope that the base class and subscribeEvents launch
     * into.
     */
    override val scope: CoroutineScope = scope

    /**
     * The default of -1 is passed to obtainTransferState unless a subclass overrides it.
     */
    protected open val uploadingType: Int
        get() = -1

    override fun subscribeEvents() {
        // The base subscriptions are kept, and each lambda below adds a separate subscription
        // launched in scope.
        super.subscribeEvents()
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.subscribe<SizeEvent> { event -> onUploadStarted(event) }
            },
            {
                AppEventsController.subscribe<NameListEvent> { event -> handleUploadCancel(event) }
            },
            {
                AppEventsController.subscribe<ProgressEvent> { event -> handleUploadingSucceeded(event) }
            },
            {
                AppEventsController.subscribe<CountEvent> { event -> handleUploadingProgress(event) }
            },
            {
                AppEventsController.subscribe<CountFlagEvent> { event -> handleUploadingFailed(event) }
            }
        )
    }
}
