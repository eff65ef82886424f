/*
 * Holds one event and, when invoked, casts it to CountEvent and passes it to the presenter's
 * onCount in the caller's context.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.service.events.CountEvent

class CountEventStickyHandler(
    private val event: Any?,
    private val presenter: FileListFragmentPresenter
) {
    suspend operator fun invoke() {
        presenter.onCount(event as CountEvent)
    }
}
