/*
 * Wraps a coroutine scope as a handler taking a Throwable, which cancels that scope through
 * AppEventsController whenever it is invoked.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.service.appevents.AppEventsController

internal class CancelScopeOnError
constructor(
    private val scope: CoroutineScope
) : Function1<Throwable?, Unit> {

    // The throwable is never read, so a null cause and an error both cancel the scope.
    override operator fun invoke(
        p1: Throwable?
    ) {
        AppEventsController
            .cancelScope(
                scope
            )
    }
}
