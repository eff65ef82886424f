/*
 * Handles push notification actions. onReceive fires the original PendingIntent from the extras,
 * opens any listed URLs through PushService, then sends push analytics and may close the
 * notification, all on a background scheduler. Errors in URL opening and analytics become
 * completion.
 */
package ru.pelraro.cloud.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcelable

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import push.PushService

import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.events.push.ClosePushEvent

/**
 * simple logger/cleaner BroadcastReceiver
 *
 */
open class PushLoggerReceiver : DaggerBroadcastReceiver() {
    @Inject
    lateinit var pushService: PushService

    private fun log(intent: Intent): String {
        return when {
            intent.extras == null -> "empty extra"
            else -> intent.extras!!.keySet().joinToString(" | ") { "$it + ${intent.extras!![it]}" }
        }
    }

    protected open fun onBrokenIntent(intent: Intent?) {
        val extras = intent?.let { log(it) }
        "broken intent: $extras"
    }

    protected open fun onCanceledIntent(intent: PendingIntent, type: String) {
        "canceled intent pending for type: $type"
    }

    protected open fun pushEvent(actionType: String, pushType: String, analyticTag: String?): Completable {
        return Analytics
            .pushEventSync(pushType, actionType)
            .andThen(reportPushAction(actionType, analyticTag))
            .onErrorComplete()
    }

    // Reports the action on subscription, then signals completion
    private fun reportPushAction(actionType: String, analyticTag: String?) = CompletableSource { observer ->
        observer.onSubscribe(Disposables.empty())
        Analytics.logPushAction(actionType, analyticTag)
        observer.onComplete()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        val extras = intent?.extras
        (extras?.getParcelable<Parcelable>("original_intent") as? PendingIntent)?.let {
            // If the wrapped intent was cancelled, the failure is reported with push_type, or
            // "unknown" when it is absent, and the return skips analytics and URLs.
            try {
                it.send()
            } catch (ex: PendingIntent.CanceledException) {
                onCanceledIntent(it, extras!!.getString("push_type") ?: "unknown")
                return
            }
        }
        val pushCleaner =
            when {
                // Analytics run only when both action_type and push_type are present; otherwise
                // the intent counts as broken and an already completed Completable is used.
                extras != null && extras.containsKey("action_type") && extras.containsKey("push_type") -> {
                    val type = extras.getString("action_type")!!
                    val tag = extras.getString("analytic_tag")
                    val notificationTag = extras.getInt("notification_tag", -1)
                    // A "cancel" action also sends a swipe event; for example, push_type "x" and
                    // tag 7 give {push_type=x, notification_tag=7}, plus analytic_tag if present.
                    if (type.equals("cancel")) {
                        val pushType = extras.getString("push_type")!!
                        val map = mutableMapOf("push_type" to pushType, "notification_tag" to notificationTag.toString())
                        tag?.let { map["analytic_tag"] = it }
                        AnalyticsTracker.send("push", "swipe", map)
                    }
                    if (tag != null && notificationTag != -1) {
                        ClosePushEvent(notificationTag, tag).issue()
                    }
                    val type2 = extras.getString("push_type")!!
                    pushEvent(type, type2, tag)
                }
                else -> {
                    onBrokenIntent(intent)
                    Completable.complete()
                }
            }
        // URLs open before the analytics Completable runs; the subscription is not kept, so
        // nothing cancels it once started.
        openUrls(extras?.getStringArray("openurl_array") ?: emptyArray())
            .andThen(pushCleaner)
            .subscribeOn(RxSchedulers.background())
            .subscribe()
    }

    /**
     * Sends each URL to pushService.sendEvent; an empty array completes at once, and the first
     * failure ends the whole call as a completion.
     */
    open fun openUrls(url: Array<String>): Completable = Flowable
        .fromIterable(url.toList())
        .flatMapCompletable { pushService.sendEvent(it) }
        .subscribeOn(RxSchedulers.background())
        .onErrorComplete()
}
