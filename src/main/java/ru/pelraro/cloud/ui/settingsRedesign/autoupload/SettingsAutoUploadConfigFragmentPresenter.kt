/*
 * Relays app-wide events to an auto-upload settings view. Each connectToView drops earlier
 * subscriptions and starts three collectors on AppEventsController.events, one per event type. A
 * matching event goes to its public on...Event handler on the main dispatcher, which hands it with
 * an apply function to postOrCollect; that apply function pushes the event's data to the current
 * view.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BatchSelection
import ru.pelraro.cloud.service.events.IdListEvent
import ru.pelraro.cloud.service.events.LinkEvent
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.ui.base.Presenter

class SettingsAutoUploadConfigFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<AutoUploadSettingsView>(), Presenter<AutoUploadSettingsView> {

    private fun applySettingsEvent(event: BatchSelection?) {
        // Nothing happens without an attached view; a null event still reaches the view as a null
        // list.
        view?.showBuckets(event?.pairs)
    }

    private fun applyUploadEvent(event: IdListEvent?) {
        view?.showBucketIds(event?.ids)
    }

    private fun applyCounterEvent(event: LinkEvent) {
        view?.showCloudFolder(event.link)
    }

    private fun subscribeEvents() {
        AppEventsController.launchAllDefault(
            scope = scope,
            {
                AppEventsController.events.collect {
                    if (it is BatchSelection) {
                        // Throws if this collector was cancelled meanwhile, so an event arriving
                        // after unsubscribeEvents is not passed to the view.
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) {
                            onSettingsEvent(it)
                        }
                    }
                }
            },
            {
                AppEventsController.events.collect {
                    if (it is IdListEvent) {
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) {
                            onUploadEvent(it)
                        }
                    }
                }
            },
            {
                AppEventsController.events.collect {
                    if (it is LinkEvent) {
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) {
                            onCounterEvent(it)
                        }
                    }
                }
            }
        )
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeEvents()
    }

    override fun connectToView(view: AutoUploadSettingsView) {
        super.connectToView(view)
        // Cancelling before subscribing keeps repeated connects from stacking collectors on the
        // same scope.
        unsubscribeEvents()
        subscribeEvents()
    }

    fun onSettingsEvent(event: BatchSelection?) {
        // Null events stop here, so applySettingsEvent only gets non-null events from this path.
        if (event != null) {
            postOrCollect(event, ::applySettingsEvent)
        }
    }

    fun onUploadEvent(event: IdListEvent?) {
        if (event != null) {
            postOrCollect(event, ::applyUploadEvent)
        }
    }

    fun onCounterEvent(event: LinkEvent) {
        // The view is updated from the event passed in here, not from the callback argument
        postOrCollect(event) { applyCounterEvent(event) }
    }
}
