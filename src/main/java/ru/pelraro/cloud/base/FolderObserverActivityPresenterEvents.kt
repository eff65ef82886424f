/*
 * Routes app-wide events to presenter callbacks. subscribeEvents passes ten subscription blocks to
 * AppEventsController under one shared scope, each binding one event type to one presenter method
 * that runs on mainDispatcher. unsubscribeEvents hands the same scope to
 * AppEventsController.cancelScope, so the two calls are meant to be paired around the presenter's
 * active period.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.AccountNameChanged
import ru.pelraro.cloud.service.events.FileOpenEvent
import ru.pelraro.cloud.service.events.FileOperationFailed
import ru.pelraro.cloud.service.events.FolderSelectedEvent
import ru.pelraro.cloud.service.events.FolderUpdatedEvent
import ru.pelraro.cloud.service.events.LaunchRequest
import ru.pelraro.cloud.service.events.RenameFailed
import ru.pelraro.cloud.service.events.RenameFailedEvent
import ru.pelraro.cloud.service.events.SettingChanged
import ru.pelraro.cloud.service.events.ShareInfoEvent

class FolderObserverActivityPresenterEvents @JvmOverloads constructor(
    val  presenter: FolderObserverActivityPresenter<*>,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    fun subscribeEvents() {
         // Each lambda pairs one event type with one presenter method; the pairings go by the
         // code, not by matching names, so FileOperationFailed reaches onSyncStarted.
         AppEventsController.launchAllDefault(
             scope,
             { AppEventsController.subscribe<FileOperationFailed>(mainDispatcher) { presenter.onSyncStarted(it) } },
             { AppEventsController.subscribe<LaunchRequest>(mainDispatcher) { presenter.onSyncFinished(it) } },
             { AppEventsController.subscribe<FolderSelectedEvent>(mainDispatcher) { presenter.onPhotoUpdated(it) } },
             { AppEventsController.subscribe<FolderUpdatedEvent>(mainDispatcher) { presenter.onDownloadStarted(it) } },
             { AppEventsController.subscribe<RenameFailedEvent>(mainDispatcher) { presenter.onListUpdated(it) } },
             { AppEventsController.subscribe<FileOpenEvent>(mainDispatcher) { presenter.onFileAdded(it) } },
             { AppEventsController.subscribe<RenameFailed>(mainDispatcher) { presenter.onShareEvent(it) } },
             { AppEventsController.subscribe<SettingChanged>(mainDispatcher) { presenter.onErrorReported(it) } },
             { AppEventsController.subscribe<ShareInfoEvent>(mainDispatcher) { presenter.onFileRemoved(it) } },
             { AppEventsController.subscribe<AccountNameChanged>(mainDispatcher) { presenter.onCopyFinished(it) } }
        )
    }

    /**
     * This acts on the same scope that subscribeEvents launched into.
     */
    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }
}
