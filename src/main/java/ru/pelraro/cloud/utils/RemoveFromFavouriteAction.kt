/*
 * Suspends in run while it collects AppEventsController.events through FavouritePositionEventFlow,
 * handing each value to a FavouriteCollector that resumes the given continuation on the main
 * dispatcher.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ru.pelraro.cloud.service.appevents.AppEventsController

internal class RemoveFromFavouriteAction(private val scope: CoroutineScope, private val continuation: CancellableContinuation<Unit>) {
    suspend fun run() {
        FavouritePositionEventFlow(AppEventsController.events).collect(FavouriteCollector(Dispatchers.Main, scope, continuation))
    }
}
