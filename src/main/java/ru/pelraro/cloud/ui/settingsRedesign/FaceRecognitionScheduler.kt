package ru.pelraro.cloud.ui.settingsRedesign

import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.FlagChanged

/**
 * Switches face recognition on the server when the setting changes: the FlagChanged event is
 * picked up by the service's event listener, which queues the faces feature toggle task.
 */
object FaceRecognitionScheduler {

    /**
     * The toggle task is queued as soon as the event is handled, whatever the flag.
     */
    @JvmStatic
    fun start(immediately: Boolean) {
        AppEventsController.post(FlagChanged(true))
    }

    @JvmStatic
    fun stop() {
        AppEventsController.post(FlagChanged(false))
    }
}
