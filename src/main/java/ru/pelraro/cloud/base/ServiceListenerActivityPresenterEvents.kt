package ru.pelraro.cloud.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BundleEvent

/**
 * Will be used as a wrapper for _current_ [ServiceEventsActivityPresenter]
 * This wrapper is already a dispatcher main thread switcher so when you subscribe on events then all of them received on main thread.
 *
 *    onCreate() {
 *          mEventsManager = ServiceListenerActivityPresenterEvents(this)
 *    }
 *
 *    onStart() {
 *         mEventsManager.subscribeEvents()
 *    }
 *
 *    onStop() {
 *        mEventsManager.unsubscribeEvents()
 *    }
 */
class ServiceListenerActivityPresenterEvents @JvmOverloads constructor(
    private val presenter: ServiceEventsActivityPresenter<*>,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    /**
     * Collection runs in the injected scope, so each call starts another collector until
     * unsubscribeEvents cancels that scope; call it once per start.
     */
    fun subscribeEvents() {
        AppEventsController.launchAllDefault(scope) {
            AppEventsController.events.collect {
                if (it is BundleEvent) {
                    // Checks for cancellation before switching threads, so an event that arrives
                    // just after unsubscribing is not delivered to a stopped activity.
                    currentCoroutineContext().ensureActive()
                    // Presenter callbacks touch UI state, so each BundleEvent is handed over on
                    // the main dispatcher while collection stays on the scope's dispatcher.
                    withContext(mainDispatcher) {
                        presenter.onLogoutEvent(it)
                    }
                }
            }
        }
    }

    /**
     * Cancels the collectors subscribeEvents started; the scope stays usable for the next one.
     */
    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }
}
