/*
 * Builds and posts story pushes. The two public entry points differ only in how the story is
 * addressed. A deeplink push opens MainActivity with ACTION_VIEW on that URI, while a story-id
 * push fires an activity intent with a custom action and the id as an extra. Each entry point
 * first goes through FeatureGate with isBeta, and its disabled branch only reports an error and
 * logs. Both routes derive a notification id from the hash of their key and end in
 * showNotification, which attaches a delete intent, applies priority and picture style, reports a
 * show event and posts.
 */
package ru.pelraro.cloud.service.notifications.pushes.story

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.placeholder3.PendingIntentFlags
import ru.pelraro.cloud.R
import ru.pelraro.cloud.pushes.PushProcessorManager
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.notifications.NotificationAnalyticData
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.notifications.pushes.PushIntents
import ru.pelraro.cloud.service.pushes.StoryAppearedPush
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.FeatureGate
import vk.team.cloud.logger.facade.CloudLogger
import vk.team.cloud.logger.facade.logDebugWith

object StoryPushNotifier {

	fun showPushByDeeplink(
		context: Context,
		title: String,
		text: String,
		thumb: Bitmap?,
		pushBody: Map<String, String>,
		storyDeeplink: Uri,
		channel: String,
		priority: Int?,
		mode: StoryPushMode,
		isBeta: Boolean
	) {
		// The show path is handed to FeatureGate as action and the error report as onDisabled, so
		// no notification is built outside the gate.
		FeatureGate.runIfEnabled(
			action = {
				showStoryPushByDeeplink(
					storyDeeplink,
					context,
					pushBody,
					title,
					text,
					thumb,
					channel,
					priority,
					mode
				)
			},
			onDisabled = { reportStoriesDisabledByDeeplink() },
			isBeta = isBeta
		)
	}

	fun showPushByStoryId(
		context: Context,
		title: String,
		text: String,
		thumb: Bitmap?,
		pushBody: Map<String, String>,
		storyId: String,
		channel: String,
		priority: Int?,
		mode: StoryPushMode,
		isBeta: Boolean
	) {
		FeatureGate.runIfEnabled(
			action = {
				showStoryPushByStoryId(
					storyId,
					context,
					pushBody,
					title,
					text,
					thumb,
					channel,
					priority,
					mode
				)
			},
			onDisabled = { reportStoriesDisabledByStoryId() },
			isBeta = isBeta
		)

	}

	/**
	 * Ids come from hashCode, so a repeated push for the same deeplink or story id reuses the same
	 * id. Distinct keys can still collide, because hash codes are not unique.
	 */
	fun notificationIdForDeeplink(storyDeeplink: Uri): Int = storyDeeplink.hashCode()

	fun notificationIdForStoryId(storyId: String): Int = storyId.hashCode()

	private fun showStoryPushByDeeplink(
		storyDeeplink: Uri,
		context: Context,
		pushBody: Map<String, String>,
		title: String,
		text: String,
		thumb: Bitmap?,
		channel: String,
		priority: Int?,
		mode: StoryPushMode,
	) {
		val notificationId = notificationIdForDeeplink(storyDeeplink)
		// The transport is read from the raw push body and may be null. It flows into both the
		// delete intent and the analytic data.
		showNotification(
			context,
			title,
			text,
			thumb,
			createStoryViewIntent(
				context,
				PushProcessorManager.getAnalyticOpenPushLinks(pushBody),
				pushBody,
				storyDeeplink
			),
			notificationId,
			channel,
			priority,
			mode,
			pushBody["push_transport"] as String?
		)
	}

	private fun showStoryPushByStoryId(
		storyId: String,
		context: Context,
		pushBody: Map<String, String>,
		title: String,
		text: String,
		thumb: Bitmap?,
		channel: String,
		priority: Int?,
		mode: StoryPushMode,
	) {
		val notificationId = notificationIdForStoryId(storyId)
		showNotification(
			context,
			title,
			text,
			thumb,
			createStorySuccessIntent(
				context,
				PushProcessorManager.getAnalyticOpenPushLinks(pushBody),
				pushBody,
				storyId
			),
			notificationId,
			channel,
			priority,
			mode,
			pushBody["push_transport"] as String?
		)
	}

	private fun createStoryViewIntent(
		context: Context,
		analyticOpenPushLinks: ArrayList<String>,
		pushBody: Map<String, String>,
		storyDeeplink: Uri,
	): PendingIntent {
		val intent = PushIntents.createOpenScreenIntent(
			context,
			"story_appeared",
			analyticOpenPushLinks,
			pushBody
		)
		intent.action = Intent.ACTION_VIEW
		intent.data = storyDeeplink
		intent.component = ComponentName(context, MainActivity::class.java)
		intent.putExtra(
			"EXTRA_SOURCE",
			"SOURCE_STORY_APPEARED_PUSH"
		)
		// Request code 0 is shared by every deeplink push, but PendingIntents are matched on
		// action, data and component, so each distinct deeplink gets its own. A repeat of the same
		// deeplink rewrites the extras through FLAG_UPDATE_CURRENT.
		return PendingIntent.getActivity(
			context, 0,
			intent,
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
			PendingIntentFlags.activityOptions()
		)
	}

	private fun createStorySuccessIntent(
		context: Context,
		analyticOpenPushLinks: ArrayList<String>,
		pushBody: Map<String, String>,
		storyId: String,
	): PendingIntent {
		val intent = PushIntents.createOpenScreenIntent(
			context,
			"story_appeared",
			analyticOpenPushLinks,
			pushBody
		)
		// CLEAR_TOP with SINGLE_TOP brings an existing instance of the target activity forward,
		// clearing the activities above it, and delivers the intent to it rather than stacking a
		// new instance.
		intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
				Intent.FLAG_ACTIVITY_SINGLE_TOP
		intent.action = ACTION_OPEN_STORY_SUCCESS
		intent.putExtra(PUSH_STORY_ID_VALUE, storyId)
		intent.putExtra(
			"EXTRA_SOURCE",
			"SOURCE_STORY_APPEARED_PUSH"
		)
		// These intents carry no data URI to tell them apart, so the story-id hash as request code
		// keeps one PendingIntent per story. With a shared code, FLAG_UPDATE_CURRENT would make
		// every earlier notification open the latest story.
		return PendingIntent.getActivity(
			context, notificationIdForStoryId(storyId),
			intent,
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
			PendingIntentFlags.activityOptions()
		)
	}

	private fun createPushServiceIntent(
		context: Context,
		notificationId: Int,
		pushTransport: String?,
	): PendingIntent {
		// The delete intent goes to a service, so dismissing the notification is tracked without
		// opening UI. The notification ID is the request code, so each push keeps its own.
		return PendingIntent.getService(
			context,
			notificationId,
			PushIntents.createDeleteIntent(
				context,
				"story_appeared",
				notificationId,
				StoryAppearedPush.pushName,
				pushTransport
			),
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
		)
	}

	fun showNotification(
		context: Context,
		title: String,
		text: String,
		thumb: Bitmap?,
		contentPendingIntent: PendingIntent,
		notificationId: Int,
		channelId: String,
		priority: Int?,
		mode: StoryPushMode,
		pushTransport: String?
	) {
		val deletePendingIntent = createPushServiceIntent(context, notificationId, pushTransport)

		val notificationManager =
			NotificationHelper.getNotificationManager(context.applicationContext)
		// Channel importance is read only for the log line and the show event; it does not change
		// how the notification is built.
		val channelImportance =
			NotificationHelper.getChannelImportance(notificationManager, channelId)

		var builder = NotificationCompat.Builder(context, channelId)
			.setContentTitle(title)
			.setContentText(text)
			.setSmallIcon(R.drawable.push_cloud_27)
			.setColor(context.getColor(R.color.color))
			.setLargeIcon(thumb)
			.setAutoCancel(true)
			.setContentIntent(contentPendingIntent)
			.setDeleteIntent(deletePendingIntent)
			.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
			.setVibrate(LongArray(0)) //settings dialog -> vibration -> vibrate setting from user

		// Priority is applied only when given. A null value leaves the builder's default, and the
		// show event then reports the text null.
		priority?.let {
			builder = builder.setPriority(it)
			CloudLogger.logDebug(tag = STORY_PUSH_TAG) { priorityLogMessage(it) }
		}
		// With a bitmap, the expanded view shows it as a big picture, and passing null to
		// bigLargeIcon hides the large icon there so the image is not shown twice. Without a
		// bitmap the plain style stays.
		thumb?.let { bitmap ->
			builder = builder.setStyle(
				NotificationCompat.BigPictureStyle()
					.bigPicture(bitmap)
					.bigLargeIcon(null as Bitmap?)
					.setBigContentTitle(title)
					.setSummaryText(text)
			)
		}

		STORY_PUSH_TAG.logDebugWith { channelLogMessage(channelId, channelImportance, priority) }
		// The show event is reported before the notification is built and posted, so it is sent
		// even if posting later fails.
		showNotificationEvent(channelId, channelImportance, priority, mode)

		val notification = builder.build()

		NotificationHelper.postNotification(
			context,
			notificationId,
			notification,
			true,
			createAnalyticData(pushTransport)
		)
	}

	private fun showNotificationEvent(
		channelId: String,
		channelImportance: Int,
		priority: Int?,
		mode: StoryPushMode
	) {
		// Channel and importance are joined with an underscore, so channel stories with importance
		// 3 gives stories_3. The packet is also typed for the radar visitor as a story_push show.
		reportPacket(
			ReportDsl.namedWithPairs(
				ROUTE_STORY_PUSH_SHOW,
				CHANNEL_PARAM to "${channelId}_${channelImportance}",
				PRIORITY_PARAM to priority.toString(),
				MODE_PARAM to mode.tag
			)
				.specifyAs(RadarVisitor::class) {
					setType(TYPE_STORY_PUSH)
					setIds(VALUE_SHOW)
				}
		)
	}

	private fun createAnalyticData(pushTransport: String?) = NotificationAnalyticData(
		"story",
		true, pushTransport
	)

	/**
	 * Both disabled reports send the same stories_not_enabled error code and differ only in the
	 * log helper they call.
	 */
	private fun reportStoriesDisabledByDeeplink() {
		reportStoryPushError(ERROR_STORIES_DISABLED)
		logDebugWith { invalidConfigMessage() }
	}

	private fun reportStoriesDisabledByStoryId() {
		reportStoryPushError(ERROR_STORIES_DISABLED)
		logDebugWith { storiesDisabledMessage() }
	}

	private const val STORY_PUSH_TAG = "STORY_PUSH_TAG"

	/**
	 * Extra key under which the story id reaches the opened activity.
	 */
	private const val PUSH_STORY_ID_VALUE = "story_id_push_value"

	/**
	 * Custom action that the story-id intent carries instead of ACTION_VIEW.
	 */
	private const val ACTION_OPEN_STORY_SUCCESS = "ru.pelraro.cloud.OPEN_STORY_SUCCESS"

	private const val ROUTE_STORY_PUSH_SHOW = "story_push_show"
	private const val TYPE_STORY_PUSH = "story_push"
	private const val VALUE_SHOW = "show"
	private const val ERROR_STORIES_DISABLED = "stories_not_enabled"
	private const val MODE_PARAM = "mode"
	private const val CHANNEL_PARAM = "channel_and_importance"
	private const val PRIORITY_PARAM = "priority"

	private fun priorityLogMessage(priority: Int) = "Story notification priority: $priority"

	private fun invalidConfigMessage() =
		"STORY_PUSH_TAG showPush() doesn't show. Invalid remote config parameters"

	private fun storiesDisabledMessage() =
		"STORY_PUSH_TAG showPush() doesn't show. Invalid remote config parameters"

	private fun channelLogMessage(channel: String, importance: Int, priority: Int?) =
		"show story push, channel: $channel, channel importance: $importance, priority: $priority"
}
