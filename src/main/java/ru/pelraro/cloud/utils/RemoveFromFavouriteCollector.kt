package ru.pelraro.cloud.utils

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController

/*
* Collects events from AppEventsController and resumes the continuation on the main dispatcher
* once a file has been removed from favourites.
* */
internal suspend fun removeFromFavouriteCollector(
    scope: CoroutineScope,
    continuation: CancellableContinuation<Unit>
) {
    // The flow is collected until the scope is cancelled, so this suspends until the first removal
    // event arrives or the scope is cancelled from outside.
    AppEventsController.events
        .onEach { event ->
            when (event) {
                is FileRemovedFromFavouriteEvents -> withContext(Dispatchers.Main) {
                    // Resume comes before cancel, so the waiting caller is released before the
                    // scope that ends this collection is torn down.
                    continuation.resume(Unit)
                    scope.cancel()
                }
            }
        }
        .collect()
}
