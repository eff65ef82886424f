/*
 * Turns a data-message map tagged as a new-country geo push into a system notification. create
 * checks the tag and parses the JSON context. scheduleNotification starts GeoLoaderWork and
 * subscribes to its result subject. GeoLoadCallback shows the notification once a successful
 * result arrives under a subject version different from the one read before scheduling.
 * showNotification builds the open-screen and delete intents through PushIntents, picks a singular
 * or plural message, posts on the promo channel and records analytics.
 */
package ru.pelraro.cloud.service.notifications.pushes

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import io.reactivex.functions.Consumer as ValueConsumer
import java.util.Locale
import json.GsonProvider
import jsonmodel.Configurable
import app.placeholder3.PendingIntentFlags as PendingIntentOptions
import outcome.LoadResult
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.pushes.PushProcessorManager
import ru.pelraro.cloud.service.notifications.AnalyticTag
import ru.pelraro.cloud.service.notifications.NotificationAnalyticData
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.works.GeoLoaderWork
import ru.pelraro.cloud.utils.CResourcesUtils

class GeoPushNotifier private constructor(
    val geoPush: GeoPush
) {
    /**
     * Holds the subject version read before the work was scheduled, so a result already current at
     * subscribe time is ignored.
     */
    private class GeoLoadCallback(
        private val requestId: Int,
        private val notifier: GeoPushNotifier,
        private val appContext: Context
    ) : ValueConsumer<LoadResult<GeoLoaderWork.GeoResult>> {

        override fun accept(t: LoadResult<GeoLoaderWork.GeoResult>?) {
            // Only a version different from the captured one counts as a new load. A result that
            // is not a success leaves the callback subscribed, so a later successful version can
            // still show the notification.
            if (requestId != GeoLoaderWork.getResultSubject().version) {
                if (t?.isSuccess!!) {
                    notifier.showNotification(appContext, notifier.geoPush)
                    // Unsubscribing after the first successful show keeps this callback from
                    // posting again on later results.
                    GeoLoaderWork.getResultSubject().unsubscribe(this)
                }
            }
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 6

        /**
         * Exact, case-sensitive match on the tag value.
         */
        fun isGeoNewCountryTag(tag: String): Boolean = tag == "GeoNewCountryPhoto"

        fun create(data: Map<String, String>): GeoPushNotifier? {
            val tag = data["tag"]
            if (tag == null || !isGeoNewCountryTag(tag)) {
                return null
            }
            // Any parse exception or null result ends in null, so a malformed context drops the
            // push instead of throwing.
            val configurable: Configurable = runCatching { GsonProvider.fromJson(data["context"], GeoContext::class.java) }.getOrNull() ?: return null
            val context = configurable as GeoContext
            // A missing countries list is rejected here. An empty list still passes and is caught
            // later, when showNotification returns false.
            if (context.countries == null) return null
            // The whole raw map is kept as data, so the intents can later read push_transport and
            // copy the body.
            return GeoPushNotifier(GeoPush(tag, data["email"], context, data))
        }
    }

    fun scheduleNotification(context: Context) {
        val appContext = context.applicationContext
        // Read the version before scheduling, so the callback can tell a result produced after
        // this call from the one already held.
        val requestId = GeoLoaderWork.getResultSubject().version
        GeoLoaderWork.scheduleWork(true)
        GeoLoaderWork.getResultSubject().subscribe(GeoLoadCallback(requestId, this, appContext))
    }

    fun showNotification(context: Context, geoPush: GeoPush): Boolean {
        val countries = geoPush.context.countries
        if (countries.isNullOrEmpty()) {
            return false
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val openGallery = PushIntents.createOpenScreenIntent(
            context,
            geoPush.tag,
            PushProcessorManager.getAnalyticOpenPushLinks(geoPush.data), geoPush.data)

        // The action and extras select the geo albums screen and pass the country codes as a
        // String array.
        openGallery.action = "ru.pelraro.cloud.ACTION_SHOW_OPEN_PROMO_SCREEN_NOTIFICATION"
        openGallery.putExtra("PromoOpenScreenName", "GeoAlbumsScreenSmallMap")
        openGallery.putExtra("EXTRA_SOURCE", "new_country_push")
        openGallery.putExtra("extra_new_countries", countries.toTypedArray())
        // Example: ["FR"] gives the single-country string with the name looked up for "fr". ["FR",
        // "IT"] gives the plural form for quantity 2, formatted with 2.
        val message = if (countries.size == 1) {
            context.getString(R.string.new_countries_push_title,
                CResourcesUtils.getCountryCodeToName(countries[0].lowercase(Locale.ROOT)))
        } else {
            context.resources.getQuantityString(
                R.plurals.new_countries_push_title, countries.size, countries.size)
        }
        val deletePendingIntent = PushIntents.createDeleteIntent(context,
            "geo_new_country",
            NOTIFICATION_ID,
            AnalyticTag.GEO.tag,
            geoPush.data["push_transport"])

        // Both pending intents use NOTIFICATION_ID as request code with FLAG_CANCEL_CURRENT, so a
        // newer geo push replaces the previous pending intent and its extras.
        val pendingIntent =
            PendingIntent.getActivity(context,
                NOTIFICATION_ID,
                openGallery,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                PendingIntentOptions.activityOptions())

        val delete =
            PendingIntent.getService(context,
                NOTIFICATION_ID,
                deletePendingIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The promo channel is set up before the builder targets "PROMO_CHANNEL_ID".
        NotificationHelper.createPromoChannel(context, notificationManager)
        val builder = NotificationCompat.Builder(context, "PROMO_CHANNEL_ID")
            .setContentText(message)
            .setOngoing(false)
            .setColor(ContextCompat.getColor(context, R.color.mcb_red))
            .setSmallIcon(R.drawable.ic_stat_t_logo)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setDeleteIntent(delete)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))

        Analytics.trackGeoAlbumPushShow()
        Analytics.trackCountriesCount(countries.size)
        NotificationHelper.postNotification(context.applicationContext,
            NOTIFICATION_ID,
            builder.build(),
            true,
            NotificationAnalyticData(geoPush.tag, true, geoPush.data["push_transport"]))

        // true means the notification was built and handed to NotificationHelper.
        return true
    }
}
