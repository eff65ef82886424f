package ru.pelraro.cloud.service.notifications.pushes

import android.content.Context
import ru.pelraro.cloud.service.pushes.GeoNewCountryPushHandler

/**
 * Processes a geo push the way a received one is handled (GeoNewCountryPushHandler): a push naming
 * new countries gets its notification scheduled; any other payload is ignored. The constructor's
 * arguments are accepted and not used; process works on the push it is given.
 */
class GeoPushParser(
    geoPush: GeoPush,
    extra: Any?
) {
    fun process(context: Context, push: GeoPush) {
        GeoNewCountryPushHandler.handlePush(push.data, context)
    }
}
