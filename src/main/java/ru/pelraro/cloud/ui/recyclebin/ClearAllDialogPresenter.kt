/*
 * Drives the recycle bin's clear-all dialog from app-wide events. Connecting a view starts two
 * subscriptions in the presenter's scope: a SyncStarted event triggers the trash-clean quota
 * updater and then closes the view, and an ErrorEvent passes its error to the view's onFailure.
 * Disconnecting hands that same scope to AppEventsController.cancelScope before the view is
 * detached.
 */
package ru.pelraro.cloud.ui.recyclebin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.quota.TrashCleanQuotaProvider
import app.hilt.entry.ServiceLocator
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ErrorEvent
import ru.pelraro.cloud.service.events.SyncStarted
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.ui.base.Presenter
import ru.pelraro.cloud.ui.views.CloudBaseApplication

/**
 * The default scope uses a SupervisorJob, so a failure in one subscription's child job does not
 * cancel the other subscription.
 */
class ClearAllDialogPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<RecycleBinErrorView>(), Presenter<RecycleBinErrorView> {

    private fun handleTrashUpdated(event: ErrorEvent?) {
        event?.let { trashEvent ->
            postOrCollect(trashEvent) {
                // The view is read once into a local, so the null check and the call use the same
                // reference even if the view is detached in between.
                val liveView = view
                if (liveView != null) {
                    liveView.onFailure(trashEvent.error)
                }
            }
        }
    }

    private fun handleClearAllConfirmed(event: SyncStarted?) {
        event?.let { clearAllEvent ->
            postOrCollect(clearAllEvent) {
                val appContext =
                    CloudBaseApplication.instance
                // The provider is looked up from the application instance on each SyncStarted
                // event, not held as a field.
                val updaterProvider = ServiceLocator.get(
                    appContext,
                    TrashCleanQuotaProvider::class.java
                )
                // The quota refresh is triggered before the view closes, and it runs even when no
                // view is attached.
                updaterProvider.quotaUpdater.trigger()
                val liveView = view
                if (liveView != null) {
                    liveView.close()
                }
            }
        }
    }

    private fun subscribeEvents() {
        // Each event type is handled on the main thread
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.subscribe<SyncStarted?>(Dispatchers.Main) { remember ->
                    handleClearAllConfirmed(remember)
                }
            },
            {
                AppEventsController.subscribe<ErrorEvent?>(Dispatchers.Main) { remember ->
                    handleTrashUpdated(remember)
                }
            }
        )
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    override fun disconnectFromView() {
        unsubscribeEvents()
        // Subscriptions are handed off before the view is detached, so a handler that is still
        // running can find the view null but never a stale one.
        super.disconnectFromView()
    }

    override fun connectToView(view: RecycleBinErrorView?) {
        super.connectToView(view)
        // Subscribing only after super.connectToView means the first delivered event already sees
        // the new view.
        subscribeEvents()
    }
}
