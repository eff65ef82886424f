/*
 * Presenter for the shared-access screen that listens to the app-wide event stream and hands two
 * event kinds to its view. Connecting to a view calls unsubscribeEvents and then subscribeEvents
 * on the same scope, and disconnecting calls unsubscribeEvents again. Each subscription starts two
 * collectors: one for AcceptInviteFailedEvent and one for FolderChangeEvent. A matching event is
 * switched to the main dispatcher and passed through postOrCollect before it reaches the view.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.base.ActivityPresenterContract
import ru.pelraro.cloud.base.FolderObserverActivityPresenter
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.AcceptInviteFailedEvent
import ru.pelraro.cloud.service.events.FolderChangeEvent

/**
 * The default scope uses a SupervisorJob, so one failed child coroutine does not cancel its
 * siblings.
 */
class SharedAccessActivityPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : FolderObserverActivityPresenter<SharedAccessView>(), ActivityPresenterContract<SharedAccessView> {

    override fun connectToView(view: SharedAccessView) {
        super.connectToView(view)
        // Unsubscribing before subscribing keeps a reconnect from stacking a second pair of
        // collectors on the same scope.
        unsubscribeEvents()
        subscribeEvents()
    }

    // Each event type is collected in its own block; the view is updated on the main thread.
    fun subscribeEvents() {
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.events.collect {
                    if(it is AcceptInviteFailedEvent) {
                        // ensureActive throws if this collector was cancelled, so an event
                        // arriving after unsubscribing is not passed on.
                        ensureActive()
                        withContext(Dispatchers.Main) {
                            handleChangedEvent(it)
                        }
                    }
                }
            },
            {
                AppEventsController.events.collect {
                    if(it is FolderChangeEvent) {
                        ensureActive()
                        withContext(Dispatchers.Main) {
                            handleUpdatedEvent(it)
                        }
                    }
                }
            }
        )
    }

    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    override fun disconnectFromView() {
        super.disconnectFromView()
        unsubscribeEvents()
    }

    private fun handleChangedEvent(event: AcceptInviteFailedEvent) = postOrCollect(event) {
        showChangedEvent(it)
    }

    private fun showChangedEvent(event: AcceptInviteFailedEvent) {
        // When no view is connected, the safe call drops the event here.
        view?.onShareFailed(event.path, event.name, event.token, event.error, event.owner)
    }

    private fun handleUpdatedEvent(event: FolderChangeEvent) = postOrCollect(event) {
        showUpdatedEvent(it)
    }

    private fun showUpdatedEvent(event: FolderChangeEvent) {
        view?.showSharedObjectDialog(event.fromIncomingInvites, event.folderName, event.token, event.error, event.inviteSender)
    }
}
