/*
 * Forwards each LaunchRequest from the app event stream to eventResumer.onSuccess on the main
 * dispatcher; other events are ignored.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.LaunchRequest

/**
 * The return type is Nothing because collecting this stream never completes normally; it ends only
 * through cancellation or a thrown exception.
 */
suspend fun deletePhotoOnSuccess(eventResumer: EventResumer): Nothing =
    AppEventsController.events.collect {
        if (it is LaunchRequest) {
            currentCoroutineContext().ensureActive()
            withContext(Dispatchers.Main){
                eventResumer.onSuccess(it)
            }
        }
    }
