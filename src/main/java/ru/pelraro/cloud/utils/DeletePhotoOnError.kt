/*
 * Forwards each FileOperationFailed from the app event stream to eventResumer.onError on the main
 * dispatcher, suspending until the collecting coroutine is cancelled or an exception escapes.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.FileOperationFailed

suspend fun deletePhotoOnError(eventResumer: EventResumer): Nothing =

AppEventsController.events.collect {
    if (it is FileOperationFailed) {
        // Throws if this coroutine was cancelled, so onError never runs after cancellation.
        currentCoroutineContext().ensureActive()
        withContext(Dispatchers.Main){
            eventResumer.onError(it)
        }
    }
}
