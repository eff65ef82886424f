/*
 * Shared scope whose coroutines all run on one dedicated thread.
 */
package ru.pelraro.cloud.utils.appevents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.newSingleThreadContext

object EventScope {
    val scope = CoroutineScope(newSingleThreadContext("event_conte"))
}
