/*
 * Brackets a suspend block with a named timeline event and hands back the block's own result.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.utils.init.InitTimelineTracker

private suspend fun <T> CloudOptimizedInitializer.runDeferredBody(
    tracker: InitTimelineTracker,
    name: String,
    block: suspend () -> T
): T {
    tracker.beginEvent(name)
    // If block throws, endEvent still runs in finally before the exception propagates, so no event
    // is left open.
    return try {
        block()
    } finally {
        tracker.endEvent(name)
    }
}
