package ru.pelraro.cloud.service.notifications.pushes

import android.content.Context

/**
 * Processes a geo push: a push naming new countries gets its notification scheduled, as a received
 * geo push does; any other payload is ignored.
 */
class GeoPushParser(
    geoPush: GeoPush,
    extra: Any?
) {
    fun process(context: Context, push: GeoPush) {
        GeoPushNotifier.create(push.data)?.scheduleNotification(context)
    }
}
