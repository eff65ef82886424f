/*
 * Same handler shape: invoking it with any throwable, or with null, cancels the held scope via
 * AppEventsController.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.service.appevents.AppEventsController

internal class CancelScopeOnFailure
constructor(
    private val scope: CoroutineScope
) : Function1<Throwable?, Unit> {

    override operator fun invoke(p1: Throwable?) {
        AppEventsController.cancelScope(scope)
    }
}
