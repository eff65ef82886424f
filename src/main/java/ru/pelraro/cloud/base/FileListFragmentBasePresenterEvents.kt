/*
 * Forwards app-wide events to a file-list presenter. subscribeEvents starts two collectors on one
 * scope through AppEventsController, each reading the shared event stream: one passes
 * ContentReceived to the presenter, the other passes NamedError, both on the main dispatcher.
 * unsubscribeEvents hands that same scope to AppEventsController.cancelScope.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ContentReceived
import ru.pelraro.cloud.service.events.NamedError

class FileListFragmentBasePresenterEvents @JvmOverloads constructor(
        private val presenter: FileListPresenter<*>,
        private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
        private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    fun subscribeEvents() {
        AppEventsController.launchAllDefault(
                scope,
                {
                    // Events of any other type fall through the when and are ignored.
                    AppEventsController.events.collect { event ->
                        when (event) {
                            is ContentReceived -> {
                                // Throws if the collector was cancelled, so an event picked up
                                // after cancellation is dropped before it is switched to the
                                // presenter's thread.
                                currentCoroutineContext().ensureActive()
                                withContext(mainDispatcher) {
                                    presenter.onDownloadEvent(event)
                                }
                            }
                        }
                    }
                }, {
            // Collects the same stream on its own, reacting only to NamedError.
            AppEventsController.events.collect { event ->
                when (event) {
                    is NamedError -> {
                        currentCoroutineContext().ensureActive()
                        withContext(mainDispatcher) {
                            presenter.onErrorEvent(event)
                        }
                    }
                }
            }

        }
        )
    }

    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }
}
