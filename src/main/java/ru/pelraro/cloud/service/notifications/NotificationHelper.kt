/*
 * Builds, posts and cancels the app's Android notifications and creates the channels they are
 * posted to. Every notification that is shown goes through postNotification. That method hands it
 * to the system NotificationManager under an integer id and, when asked, reports a
 * "show_notification" analytics packet. Fixed ids link the methods together: 1 is the main-channel
 * notice and 2 the access-rights notice, removed by cancelPrimaryNotification and
 * cancelSecondaryNotification; 5 is the promo push; -20000 and -19999 are the new-bucket notices.
 * Only showPromoNotification creates its channel itself, by calling createPromoChannel before
 * posting; the other create*Channel methods are not called here.
 */
package ru.pelraro.cloud.service.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import app.placeholder3.PendingIntentFlags
import app.galnerel.PushPayload
import upload.analytics.UploadDoneAnalytics
import ru.pelraro.cloud.R
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.buckets.NewBucketNotificationsReceiver
import ru.pelraro.cloud.service.notifications.pushes.PushIntents
import ru.pelraro.cloud.ui.views.MainActivity

import vk.team.cloud.logger.facade.CloudLogger

/**
 * Holds no state of its own; methods that need the NotificationManager look it up from the Context
 * they receive or take it as a parameter.
 */
object NotificationHelper {

    /**
     * Показать уведомление в основном канале
     * @param context Контекст
     */
    @JvmStatic
    fun showMainChannelNotification(context: Context) {
        // Posted silently on the main channel, and the same title and text resources fill both the
        // collapsed view and the expanded BigTextStyle.
        val builder = NotificationCompat.Builder(context, "MAIN_CHANNEL_ID")
                .setSilent(true)
                .setContentTitle(context.getString(2132085913))
                .setOngoing(false)
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setColor(context.getColor(2131101942))
                .setContentText(context.getString(2132085912))
        val s = NotificationCompat.BigTextStyle()
        s.setBigContentTitle(context.getString(2132085913))
        s.bigText(context.getString(2132085912))
        builder.setStyle(s)
        // Uses id 1, the id cancelPrimaryNotification removes, and sends no analytics.
        postNotification(context.applicationContext, 1, builder.build(), false)
    }

    /**
     * Показать промо пуш уведомление
     *
     * @param context Контекст
     */
    @JvmStatic
    fun showPromoNotification(
        context: Context,
        pushPayload: PushPayload,
        linkExtras: Bundle?,
        analyticsTag: String,
        customData: Map<String, String>,
        fromPush: Boolean
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val tag = pushPayload.tag
        val values = pushPayload.openLinks
        // The base intent comes from PushIntents with the payload tag, links and custom data; the
        // branches below only set its action and extras, or for links also its data URI and
        // component.
        val resultIntent = PushIntents.createOpenScreenIntent(context, tag, values, customData)
        // Branches are tried in order, so a payload with several flags set takes the first true
        // one: promo tariffs, then promo screen, then link. If none is set, the method logs and
        // returns before any channel or notification is created.
        when {
            pushPayload.isPromoTariffs -> {
                resultIntent.apply {
                    action = "ru.pelraro.cloud.ACTION_SHOW_PROMO_TARIFFS_NOTIFICATION"
                    putExtra("PromoTarifName", pushPayload.promoTarifName)
                }
            }
            pushPayload.isOpenPromoScreen -> {
                resultIntent.apply {
                    action = "ru.pelraro.cloud.ACTION_SHOW_OPEN_PROMO_SCREEN_NOTIFICATION"
                    putExtra("PromoOpenScreenName", pushPayload.openScreenName)
                }
            }
            pushPayload.isOpenLink -> {
                resultIntent.apply {
                    action = Intent.ACTION_VIEW
                    data = pushPayload.uri
                    // The explicit component sends the ACTION_VIEW link to MainActivity instead of
                    // letting the system choose an app for the URI.
                    component = ComponentName(context, MainActivity::class.java)
                }
            }
            else -> {
                CloudLogger.log(javaClass.name) { getNoPromoMessage() }
                return
            }
        }
        linkExtras?.let { resultIntent.putExtras(it) }
        // The payload action goes into the "action" extra on both the open intent and the delete
        // intent.
        resultIntent.putExtra("action", pushPayload.action)

        // The delete intent fires when the user dismisses the promo. It carries the analytics tag,
        // the push_transport value from customData (null when that key is absent), the tariff name
        // and the action.
        val deleteIntent =
            PushIntents.createDeleteIntent(context, "promo_big_picture", 5, analyticsTag, customData["push_transport"]).apply {
                action = "ru.pelraro.cloud.ACTION_CLOSE_PROMO_TARIFFS_NOTIFICATION"
                putExtra("PromoTarifName", pushPayload.promoTarifName)
                putExtra("action", pushPayload.action)
            }

        linkExtras?.let {
            resultIntent.putExtras(it)
            deleteIntent.putExtras(it)
        }

        // Request code 5 matches the notification id posted below. FLAG_CANCEL_CURRENT cancels an
        // earlier matching PendingIntent, so the extras of the new promo are used; FLAG_IMMUTABLE
        // stops the sender's extras from being filled in by others.
        val pendingIntent =
            PendingIntent.getActivity(context, 5, resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE, PendingIntentFlags.activityOptions())
        // Dismissal goes to a service through getService. The shared request code 5 does not clash
        // with the activity PendingIntent, because PendingIntents of different kinds are matched
        // separately.
        val deletePendingIntent =
            PendingIntent.getService(context, 5, deleteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Makes sure PROMO_CHANNEL_ID exists before posting; a notification posted to a channel
        // that does not exist is not shown.
        createPromoChannel(context, notificationManager)
        postPromoNotification(context, pushPayload, analyticsTag, 5, pendingIntent, deletePendingIntent, fromPush,
            customData["push_transport"])
    }

    private fun getNoPromoMessage(): String {
        return "No promo"
    }

    /**
     * Проверка на то что включены пуш-уведомления в настройках
     *
     * @param context Контекст
     * @return Включены или выключены
     */
    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean {
        // Reflects the app-wide switch in system settings, not the state of any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Expects a non-empty list, because the last name is appended outside the loop; an empty list
     * throws IndexOutOfBoundsException at index -1. For example, ["A", "B", "C"] gives «A», «B»,
     * «C».
     */
    private fun joinBucketNames(bucketNames: ArrayList<String>): String {
        val builder = StringBuilder()
        for (i in 0 until bucketNames.size - 1) {
            builder.append("«${bucketNames[i]}», ")
        }
        builder.append("«${bucketNames[bucketNames.size - 1]}»")
        return builder.toString()
    }

    @JvmStatic
    fun cancelNotification(context: Context, id: Int) {
        val mgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mgr.cancel(id)
    }

    @JvmStatic
    fun cancelAllNotifications(context: Context) {
        val mgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mgr.cancelAll()
    }

    /**
     * If a channel with this id already exists, the system keeps most of its settings, so a
     * different importance passed here does not raise it for users who already have the channel.
     */
    private fun createChannel(
        notificationManager: NotificationManager,
        channelId: String?,
        channelName: String?,
        importance: Int
    ) {
        notificationManager.createNotificationChannel(NotificationChannel(
            channelId,
            channelName,
            importance
        ))
    }

    /**
     * Low importance, so notices on this channel make no sound.
     */
    @JvmStatic
    fun createUploadDownloadChannel(context: Context, notificationManager: NotificationManager) {
        createChannel(
            notificationManager,
            "UPLOAD_DOWNLOAD_ID",
            context.getString(R.string.notification_upload_and_download_channel_id),
            NotificationManager.IMPORTANCE_LOW
        )
    }

    /**
     * The main, access-rights and new-bucket notifications in this object all post to this
     * channel.
     */
    @JvmStatic
    fun createMainChannel(context: Context, notificationManager: NotificationManager) {
        createChannel(
            notificationManager,
            "MAIN_CHANNEL_ID",
            context.getString(R.string.notification_main_channel_id),
            NotificationManager.IMPORTANCE_DEFAULT
        )
    }

    @JvmStatic
    fun createPlaybackChannel(context: Context, notificationManager: NotificationManager) {
        createChannel(
            notificationManager,
            "PLAYBACK_CHANNEL_ID",
            context.getString(R.string.notification_playback_title),
            NotificationManager.IMPORTANCE_LOW
        )
    }

    @JvmStatic
    fun createPromoChannel(context: Context, notificationManager: NotificationManager) {
        // The "promochannel" id is deleted before "PROMO_CHANNEL_ID" is created, so only the
        // latter remains.
        notificationManager.deleteNotificationChannel("promochannel")
        createChannel(
            notificationManager,
            "PROMO_CHANNEL_ID",
            context.getString(R.string.notification_promo_channel_id),
            NotificationManager.IMPORTANCE_DEFAULT
        )
    }

    @JvmStatic
    fun recreateChannelWithoutVibration(
        context: Context,
        notificationManager: NotificationManager,
        channelId: String?
    ) {
        notificationManager
                .deleteNotificationChannel(context.getString(R.string.notification_main_channel_id))
        val name = context.getString(R.string.notification_promo_channel_id_no_vibration)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Vibration is turned off before createNotificationChannel, because the app cannot change
        // a channel's vibration once the channel has been created.
        val mChannel = NotificationChannel(channelId, name, importance)
        mChannel.enableVibration(false)
        notificationManager.createNotificationChannel(mChannel)
    }

    @JvmStatic
    fun createNamedChannel(
        context: Context,
        notificationManager: NotificationManager, channelId: String?, importance: Int
    ) {
        createChannel(
            notificationManager,
            channelId,
            context.getString(R.string.name_of_channel),
            importance
        )
    }

    /**
     * Fetches the optional big picture, builds one of two layouts and posts under notificationId
     * with analytics requested. If either PendingIntent is null, the notification gets no tap or
     * dismiss action.
     */
    @JvmStatic
    fun postPromoNotification(
        context: Context,
        pushPayload: PushPayload,
        analyticsTag: String,
        notificationId: Int,
        pendingIntent: PendingIntent?,
        deletePendingIntent: PendingIntent?,
        fromPush: Boolean,
        transport: String?
    ) {
        val message = pushPayload.text
        val title = pushPayload.title
        val bigPictureUrl = pushPayload.bigPictureUrl
        // The download runs synchronously on the caller's thread; Android rejects network access
        // on the main thread, so this method must be called off it whenever bigPictureUrl is set.
        val bitmap = if (bigPictureUrl != null) {
            downloadBitmap(bigPictureUrl)
        } else {
            null
        }
        // With no bitmap (no URL, a failed download or bytes that cannot be decoded), the layout
        // falls back to BigTextStyle at default priority.
        val notification: Notification = if (bitmap == null) {
            NotificationCompat.Builder(context, "PROMO_CHANNEL_ID")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setOngoing(false)
                    .setColor(ContextCompat.getColor(context, 2131101942))
                    .setSmallIcon(R.drawable.ic_notification_logo)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deletePendingIntent)
                    .setStyle(NotificationCompat.BigTextStyle()
                            .bigText(message))
                    .build()
        } else {
            // With a bitmap, the picture is shown in BigPictureStyle, the message becomes the
            // summary line, and priority is raised to high, which matters where channel importance
            // is not used.
            NotificationCompat.Builder(context, "PROMO_CHANNEL_ID")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setColor(ContextCompat.getColor(context, 2131101942))
                    .setSmallIcon(R.drawable.ic_notification_logo)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deletePendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setStyle(NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .setBigContentTitle(title)
                            .setSummaryText(message))
                    .build()
        }
        // Analytics are always requested here, with the analytics tag, the push origin and the
        // transport.
        postNotification(
            context, notificationId, notification, true,
            NotificationAnalyticData(analyticsTag, fromPush, transport)
        )
    }

    /**
     * Returns null on any IOException, and BitmapFactory returns null when the bytes are not an
     * image; other exceptions propagate to the caller.
     */
    @JvmStatic
    fun downloadBitmap(src: String?): Bitmap? {
        return try {
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            // The inner finally disconnects even when reading or decoding throws, and the outer
            // catch then turns an IOException into null.
            try {
                connection.doInput = true
                connection.connect()
                // use closes the input stream once decoding finishes.
                connection.inputStream.use { input -> BitmapFactory.decodeStream(input) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            null
        }
    }

    @JvmStatic
    fun getChannelImportance(
        notificationManager: NotificationManager,
        channelId: String?
    ): Int {
        // Returns the channel's current importance, which includes any change the user made in
        // system settings.
        return notificationManager.getNotificationChannel(channelId).importance
    }

    @JvmStatic
    fun getNotificationManager(applicationContext: Context): NotificationManager {
        return applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @JvmStatic
    fun cancelSecondaryNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Id 2 is the access-rights notification posted by showAccessRightsNotification.
        notificationManager.cancel(2)
    }

    @JvmStatic
    fun cancelPrimaryNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Id 1 is the notification posted by showMainChannelNotification.
        notificationManager.cancel(1)
    }

    /**
     * Writes the notification id and both bucket lists under the same extra keys that openIntent
     * uses, so all three intents of a bucket notice carry the same data.
     */
    private fun fillBucketIntent(
        intent: Intent,
        action: String,
        notificationId: Int,
        bucketIds: ArrayList<Long>,
        bucketNames: ArrayList<String>,
        packageName: String
    ) {
        intent.apply {
            this.action = action
            putExtra("ru.pelraro.cloud.EXTRA_NOTIFICATION_ID", notificationId)
            putExtra("ru.pelraro.cloud.EXTRA_BUCKETS_IDS", bucketIds)
            putStringArrayListExtra(
                "ru.pelraro.cloud.EXTRA_BUCKETS_NAMES",
                bucketNames
            )
            // setPackage limits delivery to this app; the caller sets the receiver class
            // afterwards.
            setPackage(packageName)
        }
    }

    /**
     * Passes no analytic data, so any report it sends has an empty parameter map and the bare
     * "show" id.
     */
    @JvmStatic
    fun showNotification(
        context: Context,
        notificationId: Int,
        notification: Notification,
        isNeedSendAnalytic: Boolean
    ) {
        postNotification(context, notificationId, notification, isNeedSendAnalytic)
    }

    @JvmStatic
    fun postNotification(
        context: Context,
        notificationId: Int,
        notification: Notification,
        isNeedSendAnalytic: Boolean,
        notificationAnalyticData: NotificationAnalyticData? = null
    ) {
        val applicationContext = context.applicationContext

        // Posting with an id that is already showing replaces that notification. The report is
        // sent after posting, so a failure while reporting leaves the notification visible.
        getNotificationManager(applicationContext).notify(notificationId, notification)

        if (isNeedSendAnalytic) {
            // Example: tag "promo", fromPush true and transport null give {tag=promo,
            // from_push=true, push_transport=unknown}; when fromPush is false, the transport key
            // is left out.
            val screen = if (notificationAnalyticData != null) {
                mutableMapOf<String, String>().apply {
                    put("tag", notificationAnalyticData.tag)
                    put("from_push", notificationAnalyticData.fromPush.toString())
                    if (notificationAnalyticData.fromPush) {
                        put("push_transport", notificationAnalyticData.pushTransport ?: "unknown")
                    }
                }.toMap()
            } else {
                emptyMap()
            }

            // from is null when no analytic data was given, otherwise "from_push" or
            // "not_from_push".
            val from = when (notificationAnalyticData) {
                null -> null
                else -> if (notificationAnalyticData.fromPush)
                    "from_push"
                else
                    "not_from_push"
            }

            // namedWithParams builds the event with the map above, and specify adds the
            // RadarVisitor fields set by specifyShowNotificationEvent.
            reportPacket(
                namedWithParams("show_notification", screen)
                    .specify(RadarVisitor::class) { specifyShowNotificationEvent(from, this) }
            )
        }
    }

    /**
     * Without a source the ids are just "show"; with one they are, for example, "show" and
     * "from_push".
     */
    private fun specifyShowNotificationEvent(from: String?, visitor: RadarVisitor) {
        visitor.apply {
            setType("notification")
            if (from != null) {
                setIds("show", from)
            } else {
                setIds("show")
            }
        }
    }

    @JvmStatic
    fun showAccessRightsNotification(context: Context) {
        val builder = NotificationCompat.Builder(context, "MAIN_CHANNEL_ID")
                .setContentTitle(context.getString(R.string.notification_rights_title))
                .setOngoing(false)
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setColor(context.getColor(2131101942))
                .setContentText(context.getString(R.string.notification_rights_message))
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.apply {
            action = "ru.pelraro.cloud.NEED_ACCESS_RIGHTS_GRAND"
            // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already at the top of the
            // task and hands it the intent through onNewIntent, instead of starting another copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent for this intent and
        // refreshes its extras on each call.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, PendingIntentFlags.activityOptions())
        builder.setStyle(NotificationCompat.BigTextStyle()
                .bigText(context.getString(R.string.notification_rights_message)))
        builder.setContentIntent(pendingIntent)

        // Posted as id 2, which cancelSecondaryNotification removes, with analytics tagged
        // "rights_for_camera_uploads" and marked as not from a push.
        postNotification(
            context.applicationContext,
            2,
            builder.build(),
            true,
            NotificationAnalyticData("rights_for_camera_uploads", false)
        )
    }

    /**
     * Shows a notice about buckets with on and off actions that broadcast to
     * NewBucketNotificationsReceiver. bucketIds and bucketNames must be parallel lists, and in the
     * two-bucket case the caller's lists are changed in place.
     */
    @JvmStatic
    fun showAutoUploadedBucketsNotification(
        context: Context,
        bucketIds: ArrayList<Long>,
        bucketNames: ArrayList<String>
    ) {
        val applicationContext = context.applicationContext
        val notificationManager = getNotificationManager(applicationContext)

        val addIntent = Intent()
        val closeIntent = Intent()
        val packageName = context.packageName

        val title: String
        val summary: String
        val notificationId: Int
        // Id -20000 holds either a single-bucket or a multi-bucket notice, and -19999 holds a
        // second single-bucket notice, so at most two of these notices are visible at once.
        when (bucketIds.size) {
            1 -> {
                notificationId = -20000
                fillBucketIntent(addIntent, "ru.pelraro.cloud.service.notifications.ACTION_ADD_AUTO_UPLOADED_BUCKET", notificationId, bucketIds, bucketNames, packageName)
                fillBucketIntent(closeIntent, "ru.pelraro.cloud.service.notifications.CLOSE", notificationId, bucketIds, bucketNames, packageName)

                title = String.format(context.getString(R.string.notification_buckets_new_bucket_title_1), bucketNames[0])
                summary = String.format(context.getString(R.string.notification_buckets_new_bucket_message_1), bucketNames[0])
            }
            // Two buckets become two single notices: the first is split off and posted under
            // -20000 by the recursive call, and the second stays here under -19999. Example: ids
            // [10, 20] and names ["A", "B"] shrink to [20] and ["B"]; this call posts "B" as
            // -19999 and the recursion posts "A" as -20000.
            2 -> {
                notificationManager.cancel(-20000)

                // Первая папка показывается отдельным уведомлением
                val singleSelectedBucketIds: ArrayList<Long> = arrayListOf(bucketIds[0])
                // removeAt changes the caller's lists, so after this method returns they hold only
                // the second bucket.
                bucketIds.removeAt(0)

                val singleSelectedBucketNames: ArrayList<String> = arrayListOf(bucketNames[0])
                bucketNames.removeAt(0)

                notificationId = -19999
                fillBucketIntent(addIntent, "ru.pelraro.cloud.service.notifications.ACTION_ADD_AUTO_UPLOADED_BUCKET", notificationId, bucketIds, bucketNames, packageName)
                fillBucketIntent(closeIntent, "ru.pelraro.cloud.service.notifications.CLOSE", notificationId, bucketIds, bucketNames, packageName)

                title = String.format(context.getString(R.string.notification_buckets_new_bucket_title_1), bucketNames[0])
                summary = String.format(context.getString(R.string.notification_buckets_new_bucket_message_1), bucketNames[0])

                // The recursive call takes the size-1 branch, cancels nothing and posts before
                // this outer call does. It also reports the upload analytics a second time.
                showAutoUploadedBucketsNotification(context, singleSelectedBucketIds, singleSelectedBucketNames)
            }
            else -> {
                // Any other count collapses into one notice under -20000, replacing both single
                // notices.
                notificationManager.cancel(-20000)
                notificationManager.cancel(-19999)

                notificationId = -20000
                fillBucketIntent(addIntent, "ru.pelraro.cloud.service.notifications.ACTION_ADD_AUTO_UPLOADED_BUCKET", notificationId, bucketIds, bucketNames, packageName)
                fillBucketIntent(closeIntent, "ru.pelraro.cloud.service.notifications.CLOSE", notificationId, bucketIds, bucketNames, packageName)

                val bigContent = context.getString(R.string.notification_buckets_new_bucket_summary)
                // Example: three buckets select the plural form for 3 and format 3 into it, while
                // the summary lists «A», «B», «C».
                title = String.format(
                    context.resources.getQuantityText(
                        R.plurals.notification_buckets_new_bucket_title,
                        bucketIds.size
                    ).toString(), bucketIds.size
                )
                summary = String.format(bigContent, joinBucketNames(bucketNames))
            }
        }

        // Opens the buckets screen in MainActivity with the same id and lists that the broadcasts
        // carry.
        val openIntent = Intent(context, MainActivity::class.java)
        openIntent.apply {
            action = "ru.pelraro.cloud.ACTION_OPEN_AUTO_UPLOADED_BUCKETS_FRAGMENT"
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("ru.pelraro.cloud.EXTRA_NOTIFICATION_ID", notificationId)
            putExtra("ru.pelraro.cloud.EXTRA_BUCKETS_IDS", bucketIds)
            putStringArrayListExtra(
                "ru.pelraro.cloud.EXTRA_BUCKETS_NAMES",
                bucketNames
            )
        }
        // Setting the class after fillBucketIntent makes both broadcasts explicit to
        // NewBucketNotificationsReceiver.
        addIntent.setClass(context, NewBucketNotificationsReceiver::class.java)
        closeIntent.setClass(context, NewBucketNotificationsReceiver::class.java)

        // The notification id doubles as the request code, so -20000 and -19999 keep separate
        // PendingIntents. Add and close share a code but differ in action, so they stay distinct,
        // and FLAG_CANCEL_CURRENT replaces any earlier set for the same id.
        val openPendingIntent =
            PendingIntent.getActivity(context, notificationId, openIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE, PendingIntentFlags.activityOptions())
        val addPendingIntent =
            PendingIntent.getBroadcast(context, notificationId, addIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val closePendingIntent =
            PendingIntent.getBroadcast(context, notificationId, closeIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Reported on every call, before the notice is posted.
        UploadDoneAnalytics.reportUploadPushNewApp()

        val builder = NotificationCompat.Builder(context, "MAIN_CHANNEL_ID")
                .setContentTitle(title)
                .setContentText(summary)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(summary))
                .setOngoing(false)
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setColor(context.getColor(2131101942))
                .setContentIntent(openPendingIntent)
                .addAction(
                    R.drawable.ic_notif_push_check,
                    context.resources.getString(R.string.common_settings_on),
                    addPendingIntent
                )
                .addAction(
                    R.drawable.ic_notif_push_cansel,
                    context.resources.getString(R.string.common_settings_off),
                    closePendingIntent
                )

        // Swiping the notice away sends the same broadcast as the off button.
        builder.setDeleteIntent(closePendingIntent)

        // Bucket notices send no show_notification analytics.
        postNotification(context.applicationContext, notificationId, builder.build(), false)
    }
}
