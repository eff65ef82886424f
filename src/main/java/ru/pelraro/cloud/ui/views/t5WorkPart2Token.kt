/*
 * Fetches the messaging token through appEntryPoint's wrapper and publishes it as a sticky app
 * event.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.FirebaseTokenEvent

private suspend fun CloudOptimizedInitializer.t5WorkPart2Token() {
    val wrapper = appEntryPoint.firebaseMessagingWrapper
    // The "app_start" argument goes straight to getToken, and only a successful result reaches
    // postSticky.
    wrapper.getToken("app_start")
        .onSuccess { token ->
            AppEventsController.postSticky(FirebaseTokenEvent(token))
        }
}
