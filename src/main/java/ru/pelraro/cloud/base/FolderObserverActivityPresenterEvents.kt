package ru.pelraro.cloud.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.service.appevents.AppEventsController

/**
 * Relays folder operation events from AppEventsController to the presenter. The default scope uses
 * a SupervisorJob, so a failure in one subscription does not cancel the other subscriptions
 * sharing the scope.
 */
class FolderObserverActivityPresenterEvents @JvmOverloads constructor(
    val  presenter: FolderObserverActivityPresenter<*>,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    /**
     * Each lambda subscribes to one event type, and handlers run on mainDispatcher so the
     * presenter is called on the main thread by default.
     */
    fun subscribeEvents() {
         AppEventsController.launchAllDefault(
             scope,
             { AppEventsController.subscribe<AppEvents.FolderCreateSuccess>(mainDispatcher) { presenter.onEvent(it) } },
             { AppEventsController.subscribe<AppEvents.FolderRenameSuccess>(mainDispatcher) { presenter.onEvent(it) } },
             { AppEventsController.subscribe<AppEvents.FolderMoveSuccess>(mainDispatcher) { presenter.onEvent(it) } },
             { AppEventsController.subscribe<AppEvents.FolderCopySuccess>(mainDispatcher) { presenter.onEvent(it) } },
             { AppEventsController.subscribe<AppEvents.FolderJoinSuccess>(mainDispatcher) { presenter.onEvent(it) } },
             { AppEventsController.subscribe<AppEvents.FolderDeleteSuccess>(mainDispatcher) { presenter.onEvent(it) } },
             { AppEventsController.subscribe<AppEvents.FolderCryptSuccess>(mainDispatcher) { presenter.onEvent(it) } },
             { AppEventsController.subscribe<AppEvents.FolderUnCryptSuccess>(mainDispatcher) { presenter.onEvent(it) } },
             { AppEventsController.subscribe<AppEvents.FolderCancelDecrypt>(mainDispatcher) { presenter.onEvent(it) } },
             { AppEventsController.subscribe<AppEvents.FolderCancelEncrypt>(mainDispatcher) { presenter.onEvent(it) } }
        )
    }

    /**
     * Cancelling the scope ends every subscription started by subscribeEvents.
     */
    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }
}
