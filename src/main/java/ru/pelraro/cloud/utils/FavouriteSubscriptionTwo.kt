/*
 * Builds the same pipeline as FavouriteSubscriptionOne: app events are filtered to
 * BundleErrorEvent2 and handled on Dispatchers.Main against the given scope and continuation.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ru.pelraro.cloud.service.appevents.AppEventsController

internal class FavouriteSubscriptionTwo(
    private val scope: CoroutineScope,
    private val continuation: CancellableContinuation<Unit>
) {
    /**
     * Does not return while the events flow keeps running; each matching event goes through
     * FavouriteEventHandler.
     */
    suspend fun subscribe() {
        AppEventsController
            .events
            .let { FavouriteEventFlow(it) }
            .collect(
                FavouriteEventHandler(
                    Dispatchers.Main,
                    scope,
                    continuation
                )
            )
    }
}
