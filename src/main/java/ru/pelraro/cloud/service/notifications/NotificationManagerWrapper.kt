/*
 * Reroutes a posted notification's actions, content intent and delete intent through broadcast
 * PendingIntents addressed to PushLoggerReceiver, each carrying the notification tag, push type,
 * analytic tag and, for wrapped intents, the original PendingIntent as extras. notify calls
 * prepareNotification, which rewrites the builder, builds the Notification and returns a
 * PendingNotification, then posts it and calls publish. publish launches the shown-analytics
 * coroutine and puts back on the builder the actions and the r_2 values captured before rewriting,
 * so the caller's builder is left as it was passed in. buildNotification and eventPublished are
 * open so subclasses can change building and publishing.
 */
package ru.pelraro.cloud.service.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.r_2

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.events.push.ClosePushEvent
import ru.pelraro.cloud.events.push.PushEvent
import ru.pelraro.cloud.events.push.ShowPushEvent
import ru.pelraro.cloud.utils.PushLoggerReceiver
import ru.pelraro.cloud.utils.appevents.EventManager
import ru.pelraro.cloud.utils.appevents.EventWaiter

open class NotificationManagerWrapper(private val notificationManager: NotificationManager, applicationContext: Context) {

    /**
     * Holds the application context, because this object can outlive whatever context the caller
     * passed in.
     */
    private val context: Context = applicationContext.applicationContext

    companion object {

        private var instance: NotificationManagerWrapper? = null

        @JvmStatic
        fun getInstance(applicationContext: Context): NotificationManagerWrapper {
            // Double-checked: the fast path reads without locking, and the second check inside the
            // lock lets only the first caller construct, so the context given on later calls is
            // ignored.
            return instance ?: synchronized(NotificationManagerWrapper::class.java) {
                instance ?: NotificationManagerWrapper(
                        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
                        applicationContext
                )
                        .also { instance = it }
            }
        }

    }

    fun cancel(notificationTag: Int) {
        notificationManager.cancel(notificationTag)
    }

    @SuppressLint("RestrictedApi")
    @JvmOverloads
    fun notify(notificationTag: Int, builder: NotificationCompat.Builder, pushType: String, analyticTag: String, openUrl: List<String> = emptyList()) {
        "[PUSH] with type: $pushType received title: ${r_2.c(builder)}"
        // publish must run after posting: it issues the show event for the posted notification and
        // only then restores the builder.
        val pendingNotification = prepareNotification(notificationTag, builder, pushType, analyticTag, openUrl)
        notificationManager.notify(pendingNotification.notificationTag, pendingNotification.notification)
        pendingNotification.publish()
    }

    protected open fun buildNotification(builder: NotificationCompat.Builder): Notification = builder.build()

    protected open fun eventPublished(notificationTag: Int, analyticTag: String) {
        // Runs asynchronously, so notify returns before the analytics call or the show event
        // happens.
        GlobalScope.launch {
            val eventManager = EventManager.instance
            // The SHOWN analytics event is skipped when the wait in checkPreviousNotSame reports
            // true; ShowPushEvent is issued either way, so a later repeat with the same tag and
            // analytic tag can be recognised.
            val isShown = eventManager.await(checkPreviousNotSame(notificationTag, analyticTag))
            if (!isShown) Analytics.sendPushEvent(PushEvents.SHOWN.eventName, analyticTag)
            ShowPushEvent(notificationTag, analyticTag)
                    .issue()
        }
    }

    fun prepareNotification(notificationTag: Int, builder: NotificationCompat.Builder, pushType: String, analyticTag: String, openUrl: List<String>): PendingNotification {
        // Copied because builder.mActions is cleared below, and publish needs the untouched list
        // to restore.
        val originalActions = ArrayList(builder.mActions)
        val originalContentIntent = r_2.a(builder)
        val originalDeleteIntent = r_2.b(builder)
        val actions = mutableListOf<NotificationCompat.Action>()
        for (a in originalActions) {
            val icon = a.iconCompat
            val title = a.title
            // The request code is this string's hashCode, e.g. title "Reply" and tag 7 give
            // "Reply7". Intents to the same receiver differing only in extras match each other, so
            // distinct request codes keep FLAG_UPDATE_CURRENT from overwriting another action's
            // extras.
            val action = "$title$notificationTag"
            val pendingIntent = a.actionIntent
            val newPendingIntent = createActionIntent(notificationTag, action, pendingIntent, pushType, analyticTag, openUrl)
            val newAction = NotificationCompat.Action(icon, title, newPendingIntent)
            actions.add(newAction)
        }
        r_2.b(builder)
                ?.also {
                    val hasAction = r_2.a(builder) != null
                            || actions.isNotEmpty()
                    // The existing delete intent is wrapped in a cancel broadcast only when r_2.a
                    // gives a value or actions exist; otherwise it is set back unchanged.
                    val deleteIntent = if (hasAction) {
                        createCancelIntent(notificationTag, "cancel$notificationTag", it, pushType, analyticTag)
                    } else {
                        it
                    }
                    builder.setDeleteIntent(deleteIntent)
                }
                // Without an own delete intent the dismissal is still reported to the receiver
                ?: createSyntheticIntent(
                        notificationTag,
                        "syntetic$notificationTag",
                        r_2.a(builder),
                        originalActions,
                        pushType,
                        analyticTag
                )
                        .also(builder::setDeleteIntent)
        r_2.a(builder)
                ?.also {
                    val newIntent = createActionIntent(notificationTag, "content$notificationTag", it, pushType, analyticTag, openUrl)
                    builder.setContentIntent(newIntent)
                }
        // The original actions are replaced by the wrapped ones for building; publish undoes this.
        builder.mActions.clear()
        for (action in actions) {
            builder.addAction(action)
        }


        // Built after all rewriting, so the Notification carries only the broadcast intents while
        // the builder is restored afterwards.
        val notification = buildNotification(builder)
        return object : PendingNotification(notificationTag, notification, analyticTag) {
            override fun publish() {
                eventPublished(notificationTag, analyticTag)
                with(builder) {
                    setDeleteIntent(originalDeleteIntent)
                    setContentIntent(originalContentIntent)
                    mActions.clear()
                    for (action in originalActions) {
                        addAction(action)
                    }
                }
            }
        }
    }

    private fun createBaseIntent(): Intent {
        // Unlike createBroadcastIntent this carries action_type "cancel" and no original_intent
        // extra, which the synthetic delete intent uses.
        val intent = Intent(context, PushLoggerReceiver::class.java)
        intent.addCategory("empty")
        intent.putExtra("action_type", "cancel")
        return intent
    }

    /**
     * Adds the tag, push type and analytic tag to the base intent and returns a broadcast
     * PendingIntent whose request code is the hashCode of action, e.g. "syntetic7".
     */
    private fun createSyntheticIntent(notificationTag: Int, action: String, originalIntent: PendingIntent?, actions: List<NotificationCompat.Action>, pushType: String, analyticTag: String?): PendingIntent? {
        val intent = createBaseIntent().apply {
            putExtra("notification_tag", notificationTag)
            putExtra("push_type", pushType)
            putExtra("analytic_tag", analyticTag)
        }
        return when {
            originalIntent != null -> PendingIntent.getBroadcast(
                    context,
                    action.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
            actions.isNotEmpty() -> PendingIntent.getBroadcast(
                    context,
                    action.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
            else -> PendingIntent.getBroadcast(
                    context,
                    action.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    private fun createCancelIntent(notificationTag: Int, action: String, originalIntent: PendingIntent, pushType: String, analyticTag: String?): PendingIntent {
        // Passes an empty URL list, so cancel intents never carry openurl_array.
        return createBroadcastIntent(notificationTag, action, originalIntent, "cancel", pushType, analyticTag, emptyList())
    }

    private fun createActionIntent(notificationTag: Int, action: String, originalIntent: PendingIntent?, pushType: String, analyticTag: String?, openUrls: List<String>): PendingIntent {
        return createBroadcastIntent(notificationTag, action, originalIntent, "action", pushType, analyticTag, openUrls)
    }

    /**
     * Shared by action and cancel wrappers; actionType tells PushLoggerReceiver which kind fired,
     * and FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
     * request code.
     */
    private fun createBroadcastIntent(notificationTag: Int, action: String, originalIntent: PendingIntent?, actionType: String, pushType: String, analyticTag: String?, openUrl: List<String>): PendingIntent {
        val intent = Intent(context, PushLoggerReceiver::class.java).apply {
            putExtra("notification_tag", notificationTag)
            putExtra("action_type", actionType)
            putExtra("push_type", pushType)
            putExtra("original_intent", originalIntent)
            // The extra is added only for a non-empty list, so a receiver sees it absent rather
            // than empty when there are no URLs.
            if (!openUrl.isEmpty()) putExtra("openurl_array", openUrl.toTypedArray())
            putExtra("analytic_tag", analyticTag)
        }
        return PendingIntent.getBroadcast(
                context,
                action.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    // True when the latest push event for this tag is already a show event with the same analytic tag
    private fun checkPreviousNotSame(notificationTag: Int, analyticTag: String) =
            EventWaiter(setOf(
                    ShowPushEvent.Key,
                    ClosePushEvent.Key
            ), isTerminator = {
                val event = it.filterIsInstance<PushEvent>()
                        .findLast { event ->
                            event.notificationTag == notificationTag
                        }
                event is ShowPushEvent
                        && event.analyticTag == analyticTag
                        && event.notificationTag == notificationTag
            })

}
