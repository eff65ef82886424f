/*
 * Processes a push-notification intent. With both action_type and push_type in the extras, a
 * "cancel" action is logged as a swipe event, a ClosePushEvent may be issued, and a Completable is
 * built that syncs the push event and tracks the action; otherwise that Completable does nothing.
 * URLs from openurl_array go to the push service first, then the Completable runs, all subscribed
 * on the background scheduler and not awaited.
 */
package ru.pelraro.cloud.utils

import android.content.Intent
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import push.PushService
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.EventTracker
import ru.pelraro.cloud.events.push.ClosePushEvent

object PushLogger {
	/**
	 * The event is synced first; the inline source tracks the action only after that sync
	 * completes, and onErrorComplete turns a failed sync into a normal completion.
	 */
	private fun sendPushEvent(actionType: String, pushType: String, analyticTag: String?): Completable =
		Analytics.pushEventSync(pushType, actionType).andThen(CompletableSource {
			it.onSubscribe(Disposables.empty())
			trackAction(actionType, analyticTag, it)
			it.onComplete()
		}).onErrorComplete()

	private fun trackAction(actionType: String, analyticTag: String?, emitter: CompletableObserver) =
		Analytics.trackPushAction(actionType, analyticTag)

	/**
	 * For extras a=1 and b=2 this gives "a + 1 | b + 2"; a null bundle gives "empty extra".
	 */
	private fun describeExtras(intent: Intent) =
		intent.extras?.let { bundle ->
			bundle.keySet().joinToString(" | ") {
				"$it + ${bundle[it]}"
			}
		} ?: "empty extra"

	@JvmStatic
	fun handleIntent(pushService: PushService, intent: Intent?) {
		val extras = intent?.extras

		if (extras != null && extras.containsKey("action_type") && extras.containsKey("push_type")) {
			val actionType = extras.getString("action_type")
			if (actionType == "cancel") {
				val pushType = extras.getString("push_type")!!
				val analyticTag = extras.getString("analytic_tag")
				// A missing notification_tag reads as -1 and is still sent in the swipe event, as
				// "-1".
				val notificationTag = extras.getInt("notification_tag", -1)
				val params = mutableMapOf<String, String>(
					"push_type" to pushType,
					"notification_tag" to notificationTag.toString()
				)
				if (analyticTag != null) {
					params["analytic_tag"] = analyticTag
				}
				EventTracker.trackEvent(
					"push",
					"swipe",
					params,
				)
			}
		}
		// ClosePushEvent is issued right away, before any URL is opened; only the tracking inside
		// sendPushEvent waits for subscription.
		val result = if (extras != null && extras.containsKey("action_type") && extras.containsKey("push_type")) {
			val actionType = extras.getString("action_type")!!

			val analyticTag = extras.getString("analytic_tag")
			val notificationTag = extras.getInt("notification_tag", -1)
			if (analyticTag != null && notificationTag != -1) {
				ClosePushEvent(notificationTag, analyticTag).issue()
			}
			val pushType = extras.getString("push_type")!!
			sendPushEvent(actionType, pushType, analyticTag)
		} else {
			logBrokenIntent(intent)
			Completable.complete()
		}
		// openUrls finishes as a completion even on error, so a failing URL does not stop result;
		// with no URL array the stream is empty and completes at once.
		openUrls(pushService, extras?.getStringArray("openurl_array") ?: emptyArray())
			.andThen(result).subscribeOn(AppSchedulers.background())
			.subscribe()
	}

	private fun logBrokenIntent(intent: Intent?) {
		"broken intent: ${intent?.let { describeExtras(intent) }}"
	}

	/**
	 * flatMapCompletable subscribes to each URL's Completable without waiting for earlier ones,
	 * and the first error ends the whole stream as completion.
	 */
	private fun openUrls(pushService: PushService, urls: Array<String>) =
		Observable.fromIterable(urls.toList())
			.flatMapCompletable { openUrl(pushService, it) }
			.subscribeOn(AppSchedulers.background())
			.onErrorComplete()

	private fun openUrl(pushService: PushService, url: String) =
		pushService.handleUrl(url)
}
