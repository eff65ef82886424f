/*
 * Connects settings-screen events from AppEventsController to calls on the attached view. On
 * connect it cancels whatever was running in its scope and then starts eight subscriptions, one
 * per event type. Each subscription passes its event to a handle method, which ignores null and
 * sends the rest through dispatch to a private on method. The on methods log and may call a view
 * method. The controller scope is the one piece of shared state, and disconnect cancels it.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.AccountDeleted
import ru.pelraro.cloud.service.events.CacheCleared
import ru.pelraro.cloud.service.events.DismissEvent
import ru.pelraro.cloud.service.events.FileOperationStarted
import ru.pelraro.cloud.service.events.LogoutStarted
import ru.pelraro.cloud.service.events.ScanStarted
import ru.pelraro.cloud.service.events.SyncCompleted
import ru.pelraro.cloud.service.events.UploadStarted
import ru.pelraro.cloud.ui.base.BasePresenter
import vk.team.cloud.logger.facade.CloudLogger

/**
 * The default scope uses a SupervisorJob, so one failing subscription does not cancel the others.
 * Work is launched on Dispatchers.Default, while each handler is subscribed on Main.
 */
class SettingsFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<SettingsPresenter>(), SettingsView {
    /**
     * Keeps no state of its own: the flag goes straight to CloudServiceHelper.setWifiOnly.
     */
    override fun setInputEnabled(force: Boolean) {
        CloudServiceHelper.setWifiOnly(force)
    }

    override fun connectToView(view: SettingsPresenter?) {
        // The base class runs first, so the view is attached before any subscribed event can reach
        // it.
        super.connectToView(view)
        // Drop any earlier collectors so events are delivered only once
        unsubscribeEvents()
        subscribeEvents()
    }

    override fun disconnectFromView() {
        super.disconnectFromView()
        // Cancelling after the base disconnect stops new events from being handled for a view that
        // is already gone.
        unsubscribeEvents()
    }

    internal fun handleActivateFaceRecognitionFail(event: SyncCompleted?) {
        // A null event is dropped without logging; only non-null events reach dispatch.
        if (event != null) {
            dispatch(event) { e -> onActivateFaceRecognitionFail(e) }
        }
    }

    private fun onActivateFaceRecognitionFail(event: SyncCompleted) {
        CloudLogger.logDebug(javaClass.name) { "1494 onActivateFaceRecognitionFail" }
        // The safe call means nothing happens when no view is attached.
        view?.onPinError()
    }

    internal fun handleActivateFaceRecognitionSuccess(event: CacheCleared?) {
        if (event != null) {
            dispatch(event) { e -> onActivateFaceRecognitionSuccess(e) }
        }
    }

    private fun onActivateFaceRecognitionSuccess(event: CacheCleared) {
        // CacheCleared only writes a debug log and does not touch the view.
        CloudLogger.logDebug(javaClass.name) { "1494 onActivateFaceRecognitionSuccess" }
    }

    internal fun handleDismissEvent(event: DismissEvent?) {
        if (event != null) {
            dispatch(event) { e -> onDismissEvent(e) }
        }
    }

    private fun onDismissEvent(event: DismissEvent) {
        // DismissEvent is the only event that leads to onPinRequested.
        view?.onPinRequested()
    }

    internal fun handleScanStarted(event: ScanStarted?) {
        if (event != null) {
            dispatch(event) { e -> onScanStarted(e) }
        }
    }

    private fun onScanStarted(event: ScanStarted) {
        CloudLogger.logDebug(javaClass.name) { "1494 onEnableFaceRecognitionFail" }
        // ScanStarted and LogoutStarted both end in onPinSaved, so the view cannot tell them
        // apart.
        view?.onPinSaved()
    }

    override fun onPinChangeFailed() {
        // Does not use the view; the only effect is CloudServiceHelper.stopAllDownloads.
        CloudServiceHelper.stopAllDownloads()
    }

    internal fun handleUploadStarted(event: UploadStarted?) {
        if (event != null) {
            dispatch(event) { e -> onUploadStarted(e) }
        }
    }

    private fun onUploadStarted(event: UploadStarted) {
        CloudLogger.logDebug(javaClass.name) { "1494 onEnableFaceRecognitionSuccess" }
    }

    internal fun handleLogoutStarted(event: LogoutStarted?) {
        if (event != null) {
            dispatch(event) { e -> onLogoutStarted(e) }
        }
    }

    private fun onLogoutStarted(event: LogoutStarted) {
        CloudLogger.logDebug(javaClass.name) { "1494 onEnableFaceRecognitionFail" }
        view?.onPinSaved()
    }

    internal fun handleAccountDeleted(event: AccountDeleted?) {
        if (event != null) {
            dispatch(event) { e -> onAccountDeleted(e) }
        }
    }

    private fun onAccountDeleted(event: AccountDeleted) {
        // AccountDeleted, like UploadStarted, produces only a debug log.
        CloudLogger.logDebug(javaClass.name) { "1494 onEnableFaceRecognitionSuccess" }
    }

    internal fun handleFaceRecognitionStatus(event: FileOperationStarted?) {
        if (event != null) {
            dispatch(event) { e -> onFaceRecognitionStatusSuccess(e) }
        }
    }

    private fun onFaceRecognitionStatusSuccess(event: FileOperationStarted) {
        CloudLogger.logDebug(javaClass.name) { "1494 onFaceRecognitionStatusSuccess" }
        // FileOperationStarted is the only event that leads to onPinCleared.
        view?.onPinCleared()
    }

    private fun subscribeEvents() {
        // Eight lambdas are passed, one per event type. Subscribing on Dispatchers.Main means
        // every handle method, and so every view call, runs on the main thread.
        AppEventsController.launchAllDefault(
            scope,
            { AppEventsController.subscribe<DismissEvent>(Dispatchers.Main) { e -> handleDismissEvent(e) } },
            { AppEventsController.subscribe<CacheCleared>(Dispatchers.Main) { e -> handleActivateFaceRecognitionSuccess(e) } },
            { AppEventsController.subscribe<UploadStarted>(Dispatchers.Main) { e -> handleUploadStarted(e) } },
            { AppEventsController.subscribe<FileOperationStarted>(Dispatchers.Main) { e -> handleFaceRecognitionStatus(e) } },
            { AppEventsController.subscribe<SyncCompleted>(Dispatchers.Main) { e -> handleActivateFaceRecognitionFail(e) } },
            { AppEventsController.subscribe<ScanStarted>(Dispatchers.Main) { e -> handleScanStarted(e) } },
            { AppEventsController.subscribe<LogoutStarted>(Dispatchers.Main) { e -> handleLogoutStarted(e) } },
            { AppEventsController.subscribe<AccountDeleted>(Dispatchers.Main) { e -> handleAccountDeleted(e) } }
        )
    }

    private fun unsubscribeEvents() {
        // Cancels the same scope field that subscribeEvents launches into, so both methods have to
        // share that one scope.
        AppEventsController.cancelScope(scope)
    }
}
