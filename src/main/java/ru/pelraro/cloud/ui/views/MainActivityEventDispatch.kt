/*
 * Forwards one event to the presenter's dispatchFileOpen; any value that is not a PathErrorEvent,
 * null included, makes the cast throw.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.service.events.PathErrorEvent

class MainActivityEventDispatch(
    private val event: Any?,
    private val presenter: MainActivityPresenter,
) {
    fun invokeSuspend() {
        (event as PathErrorEvent).let { presenter.dispatchFileOpen(it) }
    }
}
