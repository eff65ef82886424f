/*
 * Sends the messaging token, fetched under the "app_start" tag, as a PathEvent.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.PathEvent

suspend fun sendAppStartEventStep(entryPoint: CloudBaseApplication.ApplicationEarlyEntryPoint) {
    // On failure no event is sent.
    entryPoint.firebaseMessagingWrapper.getToken("app_start").onSuccess {
        AppEventsController.sendEvent(PathEvent(it))
    }
}
