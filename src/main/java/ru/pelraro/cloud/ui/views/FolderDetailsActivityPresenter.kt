/*
 * Routes app-wide events to a folder details screen. It subscribes to twelve event types through
 * AppEventsController, and each subscription calls a handler that passes the event, with a block,
 * to the base class's postOrCollect. That block calls a companion function, which copies the
 * event's fields into one FolderDetailsView callback on the attached view. One coroutine scope is
 * shared by all subscriptions and is cancelled as a whole. Subscribing starts in connectToView,
 * after the base class has taken the view.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.base.ActivityPresenterContract
import ru.pelraro.cloud.base.FolderObserverActivityPresenter
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.OperationResultEvent
import ru.pelraro.cloud.service.events.FolderFilesEvent
import ru.pelraro.cloud.service.events.FolderFilesUpdateEvent
import ru.pelraro.cloud.service.events.KeyResultEvent
import ru.pelraro.cloud.service.events.NameFlagEvent
import ru.pelraro.cloud.service.events.ErrorDetailEvent
import ru.pelraro.cloud.service.events.LabelEvent
import ru.pelraro.cloud.service.events.SettingFailed
import ru.pelraro.cloud.service.events.FolderStateLoadedEvent
import ru.pelraro.cloud.service.events.FolderRemoveEvent
import ru.pelraro.cloud.service.events.FolderAccessEvent
import ru.pelraro.cloud.service.events.FolderChangeEvent

/**
 * The default scope pairs a SupervisorJob with Dispatchers.Default, so one failing subscription
 * coroutine does not cancel its siblings. A caller may pass its own scope instead, and
 * unsubscribeEvents will then cancel that one.
 */
class FolderDetailsActivityPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : FolderObserverActivityPresenter<FolderDetailsView>(), ActivityPresenterContract<FolderDetailsView> {

    init {
        // Runs during construction, before any view is connected or any subscription exists. What
        // collecting changes is decided by the base class's postOrCollect.
        setCollectEvents(true)
    }

    // internal handlers
    internal fun handleFolderLoadEvent(event: SettingFailed) {
        // Every handler below has this shape: the event goes to postOrCollect, and the block hands
        // the presenter and event to the companion function paired with that event type.
        postOrCollect(event) { applyFolderLoadEvent(this, it) }
    }

    /**
     * This handler is private while the other eleven are internal, so other code in the module
     * cannot feed it an event directly.
     */
    private fun handleFolderInfoEvent(event: FolderStateLoadedEvent) {
        postOrCollect(event) { applyFolderInfoEvent(this, it) }
    }

    internal fun handleFolderFilesEvent(event: FolderFilesEvent) {
        postOrCollect(event) { applyFolderFilesEvent(this, it) }
    }

    internal fun handleFolderFilesUpdateEvent(event: FolderFilesUpdateEvent) {
        postOrCollect(event) { applyFolderFilesUpdateEvent(this, it) }
    }

    /**
     * Events are paired by type, not by name: a FolderRemoveEvent reaches applyFolderStatsEvent
     * and from there the view's onFileOperationError.
     */
    internal fun handleFolderStatsEvent(event: FolderRemoveEvent) {
        postOrCollect(event) { applyFolderStatsEvent(this, it) }
    }

    internal fun handleFolderAccessEvent(event: FolderAccessEvent) {
        postOrCollect(event) { applyFolderAccessEvent(this, it) }
    }

    internal fun handleFolderShareEvent(event: KeyResultEvent) {
        postOrCollect(event) { applyFolderShareEvent(this, it) }
    }

    internal fun handleFolderRenameEvent(event: NameFlagEvent) {
        postOrCollect(event) { applyFolderRenameEvent(this, it) }
    }

   internal fun handleFolderMoveEvent(event: ErrorDetailEvent) {
        postOrCollect(event) { applyFolderMoveEvent(this, it) }
    }

    internal fun handleFolderDeleteEvent(event: LabelEvent) {
        postOrCollect(event) { applyFolderDeleteEvent(this, it) }
    }

    internal fun handleFolderChangeEvent(event: FolderChangeEvent) {
        postOrCollect(event) { applyFolderChangeEvent(this, it) }
    }

    internal fun handleFolderActionEvent(event: OperationResultEvent) {
        postOrCollect(event) { applyFolderActionEvent(this, it) }
    }
    // end internal handlers

        fun subscribeEvents() {
            // Each lambda starts one subscription in the shared scope, and all twelve pass
            // Dispatchers.Main to subscribe. Adding an event type means adding a lambda here, a
            // handler above and a companion function below.
            AppEventsController.launchAllDefault(
                scope,
                {
                    AppEventsController.subscribe<SettingFailed>(Dispatchers.Main) { handleFolderLoadEvent(it) }
                },
                {
                    AppEventsController.subscribe<FolderStateLoadedEvent>(Dispatchers.Main) { handleFolderInfoEvent(it) }
                },
                {
                    AppEventsController.subscribe<FolderFilesEvent>(Dispatchers.Main) { handleFolderFilesEvent(it) }
                },
                {
                    AppEventsController.subscribe<FolderFilesUpdateEvent>(Dispatchers.Main) { handleFolderFilesUpdateEvent(it) }
                },
                {
                    AppEventsController.subscribe<FolderRemoveEvent>(Dispatchers.Main) { handleFolderStatsEvent(it) }
                },
                {
                    AppEventsController.subscribe<FolderAccessEvent>(Dispatchers.Main) { handleFolderAccessEvent(it) }
                },
                {
                    AppEventsController.subscribe<KeyResultEvent>(Dispatchers.Main) { handleFolderShareEvent(it) }
                },
                {
                    AppEventsController.subscribe<NameFlagEvent>(Dispatchers.Main) { handleFolderRenameEvent(it) }
                },
                {
                    AppEventsController.subscribe<ErrorDetailEvent>(Dispatchers.Main) { handleFolderMoveEvent(it) }
                },
                {
                    AppEventsController.subscribe<LabelEvent>(Dispatchers.Main) { handleFolderDeleteEvent(it) }
                },
                {
                    AppEventsController.subscribe<FolderChangeEvent>(Dispatchers.Main) { handleFolderChangeEvent(it) }
                },
                {
                    AppEventsController.subscribe<OperationResultEvent>(Dispatchers.Main) { handleFolderActionEvent(it) }
                },

            )
        }

    /**
     * Hands the whole shared scope to cancelScope instead of stopping the twelve subscriptions one
     * by one. connectToView calls this and then subscribes again on the same scope.
     */
    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    override fun onDestroy() {
        // The base class's onDestroy runs before the subscriptions are cancelled. An event
        // arriving in between still goes through the same handlers, whose view calls are
        // null-safe.
        super<FolderObserverActivityPresenter>.onDestroy()
        unsubscribeEvents()
    }

    override fun connectToView(view: FolderDetailsView?) {
        // The view goes to the base class first, so events handled after subscribing find the new
        // view through presenter.view. The earlier subscriptions are cancelled before a fresh set
        // starts, and a null view still triggers this resubscription.
        super<FolderObserverActivityPresenter>.connectToView(view)
        unsubscribeEvents()
        subscribeEvents()
    }

    /**
     * Each function reads presenter.view once and calls a single view method. When no view is
     * attached, the safe call skips it and the event goes no further at this point.
     */
    companion object {
        private fun applyFolderLoadEvent(presenter: FolderDetailsActivityPresenter, event: SettingFailed) {
            presenter.view?.onFolderInfoError(event.key, event.error)
        }

        private fun applyFolderInfoEvent(presenter: FolderDetailsActivityPresenter, event: FolderStateLoadedEvent) {
            presenter.view?.onFolderUpdated(event.path, event.revision, event.folder, event.folderSize, event.ownerEmail, event.myRights, event.keysCount, event.childType)
        }

        private fun applyFolderFilesEvent(presenter: FolderDetailsActivityPresenter, event: FolderFilesEvent) {
            // A FolderFilesEvent reaches onInviteFailed and a FolderFilesUpdateEvent reaches
            // onInviteSent, with the same field list except error versus treeId.
            presenter.view?.onInviteFailed(event.revision, event.folderName, event.recipient, event.comment, event.accessRights, event.error, event.extras)
        }

        private fun applyFolderFilesUpdateEvent(presenter: FolderDetailsActivityPresenter, event: FolderFilesUpdateEvent) {
            presenter.view?.onInviteSent(event.revision, event.folderName, event.recipient, event.comment, event.accessRights, event.treeId, event.extras)
        }

        private fun applyFolderStatsEvent(presenter: FolderDetailsActivityPresenter, event: FolderRemoveEvent) {
            // This function and applyFolderAccessEvent forward the same five fields in the same
            // order, and only this one also forwards error.
            presenter.view?.onFileOperationError(event.folderName, event.accessRights, event.userId, event.email, event.treeId, event.error)
        }

        private fun applyFolderAccessEvent(presenter: FolderDetailsActivityPresenter, event: FolderAccessEvent) {
            presenter.view?.onFileOperationDone(event.folderName, event.accessRights, event.userId, event.email, event.treeId)
        }

        private fun applyFolderShareEvent(presenter: FolderDetailsActivityPresenter, event: KeyResultEvent) {
            presenter.view?.onShareError(event.key, event.success, event.error)
        }

        private fun applyFolderRenameEvent(presenter: FolderDetailsActivityPresenter, event: NameFlagEvent) {
            presenter.view?.onFolderUnshared(event.name, event.enabled)
        }

        private fun applyFolderMoveEvent(presenter: FolderDetailsActivityPresenter, event: ErrorDetailEvent) {
            presenter.view?.onRemoveError(event.message, event.error)
        }

        private fun applyFolderDeleteEvent(presenter: FolderDetailsActivityPresenter, event: LabelEvent) {
            presenter.view?.onFolderMountFailed(event.label)
        }

        private fun applyFolderChangeEvent(presenter: FolderDetailsActivityPresenter, event: FolderChangeEvent) {
            presenter.view?.onFolderOperationError(event.fromIncomingInvites, event.folderName, event.token, event.error, event.inviteSender)
        }

        private fun applyFolderActionEvent(presenter: FolderDetailsActivityPresenter, event: OperationResultEvent) {
            // success, message and details are passed on as received, with no check on success
            // here.
            presenter.view?.onSharingStateChanged(event.success, event.message, event.details)
        }
    }

}
