/*
 * Singleton that claims a push when GeoPushNotifier can build a notifier from its data. handlePush
 * builds the notifier again from the same data and schedules it, and does nothing if that yields
 * null.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context
import ru.pelraro.cloud.service.notifications.AnalyticTag
import ru.pelraro.cloud.service.notifications.pushes.GeoPushNotifier

object GeoNewCountryPushHandler : BasePushHandler() {

    override val pushType = "GeoNewCountryPhoto"

    override val analyticTag = AnalyticTag.GEO.tag

    override fun matches(data: Map<String, String>) =
        GeoPushNotifier.create(data) != null

    override fun handlePush(data: Map<String, String>, ctx: Context) {
        GeoPushNotifier.create(data)?.scheduleNotification(ctx)
    }

}
