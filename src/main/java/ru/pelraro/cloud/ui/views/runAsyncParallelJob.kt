/*
 * Brackets a suspend block with a named begin/end event on the init timeline tracker.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.utils.init.InitTimelineTracker

private suspend fun CloudOptimizedInitializer.runAsyncParallelJob(
    tracker: InitTimelineTracker,
    name: String,
    block: suspend () -> Unit
) {
    tracker.beginEvent(name)

    // The finally clause pairs endEvent with beginEvent even when the block throws or is
    // cancelled.
    try {
        block()
    } finally {
        tracker.endEvent(name)
    }
}
