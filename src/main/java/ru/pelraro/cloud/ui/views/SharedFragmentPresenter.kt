/*
 * While a view is connected, the presenter collects ExtraEvent values from the app-wide event
 * stream and tells the view that its shared data changed. Collection runs in the presenter's own
 * scope, which defaults to Dispatchers.Default, and each view call switches to the main thread.
 * Both connect and disconnect call unsubscribeEvents, so subscriptions follow the view's lifetime.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.base.BaseScreen
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ExtraEvent
import ru.pelraro.cloud.ui.base.Presenter

class SharedFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BaseScreen<SharedFragmentView>(), Presenter<SharedFragmentView> {

    override fun connectToView(view: SharedFragmentView) {
        super.connectToView(view)
        // The scope goes through cancelScope before subscribing again, so reconnecting starts from
        // a cleared scope.
        unsubscribeEvents()
        subscribeEvents()
    }

    override fun disconnectFromView() {
        super.disconnectFromView()
        unsubscribeEvents()
    }

    fun subscribeEvents() {
        AppEventsController.launchInScope(scope) {
            AppEventsController.events.filterIsInstance<ExtraEvent>().collect {
                coroutineContext.ensureActive()
                // The view is read on the main thread at call time and is skipped if it has become
                // null.
                withContext(Dispatchers.Main) {
                    dispatch(it) {
                        this@SharedFragmentPresenter.view?.onSharedDataChanged()
                    }
                }
            }
        }
    }

    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

}
