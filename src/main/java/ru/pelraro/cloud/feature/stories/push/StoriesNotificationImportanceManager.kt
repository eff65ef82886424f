/*
 * Decides which notification channel story pushes use, and which channel change is needed, from
 * the remote heads-up flag, the OS version and the channels that already exist. The constructor
 * records channelId, notificationPriority and a pending Action as a snapshot. A later call to
 * applyChannelAction then creates or deletes a channel to match that snapshot. It also sends an
 * analytics packet with the resulting channel, importance and priority, and removes the old
 * stories channel once the V2 channel exists.
 */
package ru.pelraro.cloud.feature.stories.push

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.utils.BuildVersionProvider
import vk.team.cloud.logger.facade.CloudLogger

@SuppressLint("NewApi")
class StoriesNotificationImportanceManager(
    headsUpStoryNotificationsEnabled : Boolean,
    notificationManager : NotificationManager,
    private val buildVersionProvider: BuildVersionProvider
) {

    /**
     * Depends only on the flag, not on the OS version or on channel state.
     */
    val notificationPriority: Int = if (headsUpStoryNotificationsEnabled) {
        NotificationCompat.PRIORITY_MAX
    } else {
        NotificationCompat.PRIORITY_DEFAULT
    }
    /**
     * May name STORIES_CHANNEL_ID_V2 before that channel exists, when the action is
     * CreateNewStoriesChannel. applyChannelAction has to run before the channel can be used.
     */
    val channelId: String
    /**
     * Computed once in init. Every call to applyChannelAction repeats the same action.
     */
    private val channelAction: Action

    init {
        // Channels exist only from O onward. Older versions skip to the branch that uses
        // MAIN_CHANNEL_ID with no action.
        if (buildVersionProvider.version >= Build.VERSION_CODES.O) {
            if (headsUpStoryNotificationsEnabled) {
                channelId = "STORIES_CHANNEL_ID_V2"
                // An existing V2 channel is used as it is, with no change to its importance.
                if (channelExists(notificationManager, "STORIES_CHANNEL_ID_V2")) {
                    channelAction = Action.None
                } else {
                    // The new V2 channel takes its importance from the old stories channel, or
                    // from the main channel when the old one is absent. Values at or above
                    // IMPORTANCE_DEFAULT become IMPORTANCE_HIGH, and lower values carry over. For
                    // example, an old channel at IMPORTANCE_DEFAULT (3) gives V2 at
                    // IMPORTANCE_HIGH (4), while IMPORTANCE_LOW (2) stays at 2.
                    if (channelExists(notificationManager, "STORIES_CHANNEL_ID")) {
                        val importance =
                            if (hasHighImportanceChannel(notificationManager, "STORIES_CHANNEL_ID")) {
                                NotificationManager.IMPORTANCE_HIGH
                            } else {
                                getChannelImportance(notificationManager, "STORIES_CHANNEL_ID")
                            }
                        channelAction = Action.CreateNewStoriesChannel(importance)
                    } else {
                        val importance =
                            if (hasHighImportanceChannel(notificationManager, "MAIN_CHANNEL_ID")) {
                                NotificationManager.IMPORTANCE_HIGH
                            } else {
                                // If MAIN_CHANNEL_ID is also absent, this returns -1000, and that
                                // value is the importance stored in CreateNewStoriesChannel.
                                getChannelImportance(notificationManager, "MAIN_CHANNEL_ID")
                            }
                        channelAction = Action.CreateNewStoriesChannel(importance)
                    }
                }
            } else {
                // With the flag off, a V2 channel at IMPORTANCE_DEFAULT or above is deleted and
                // stories fall back to MAIN_CHANNEL_ID. A quieter V2 channel is kept and used. For
                // example, V2 at IMPORTANCE_HIGH is deleted, while V2 at IMPORTANCE_LOW stays.
                if (channelExists(notificationManager, "STORIES_CHANNEL_ID_V2")) {
                    if (hasHighImportanceChannel(notificationManager, "STORIES_CHANNEL_ID_V2")) {
                        channelAction = Action.DeleteNewStoriesChannel
                        channelId = "MAIN_CHANNEL_ID"
                    } else {
                        channelAction = Action.None
                        channelId = "STORIES_CHANNEL_ID_V2"
                    }
                } else if (channelExists(notificationManager, "STORIES_CHANNEL_ID")) {
                    // Only the old stories channel exists, so it remains the target and is passed
                    // to createNamedChannel with IMPORTANCE_DEFAULT.
                    channelAction = Action.CreateOldStoriesChannel(NotificationManager.IMPORTANCE_DEFAULT)
                    channelId = "STORIES_CHANNEL_ID"
                } else {
                    channelAction = Action.None
                    channelId = "MAIN_CHANNEL_ID"
                }
            }
        } else {
            channelId = "MAIN_CHANNEL_ID"
            channelAction = Action.None
        }
        // buildInitLogMessage reads channelId and channelAction through this, so this call must
        // stay after the branches that assign them.
        CloudLogger.logDebug(tag = "STORY_PUSH_TAG".javaClass, isTesting = true) {
            buildInitLogMessage(
                headsUpStoryNotificationsEnabled,
                this
            )
        }
    }

    /**
     * Returns -1000 for a missing channel or a pre-O device. That value is below
     * IMPORTANCE_DEFAULT, so hasHighImportanceChannel treats it as not high.
     */
    private fun getChannelImportance(notificationManager: NotificationManager, channelId: String): Int {
        if (buildVersionProvider.version >= Build.VERSION_CODES.O) {
            return notificationManager.getNotificationChannel(channelId)?.importance ?: -1000
        }
        return -1000
    }

    private fun channelExists(notificationManager: NotificationManager, channelId: String): Boolean {
        // Every channel lookup goes through buildVersionProvider rather than
        // Build.VERSION.SDK_INT, which is why NewApi is suppressed on the class.
        if (buildVersionProvider.version >= Build.VERSION_CODES.O) {
            return notificationManager.getNotificationChannel(channelId) != null
        }
        return false
    }

    /**
     * "High" here means IMPORTANCE_DEFAULT or above, not only IMPORTANCE_HIGH.
     */
    private fun hasHighImportanceChannel(notificationManager: NotificationManager, channelId: String): Boolean {
        return getChannelImportance(notificationManager, channelId) >= NotificationManager.IMPORTANCE_DEFAULT
    }

    /**
     * Performs the action chosen in init, then reports the result, then removes the old stories
     * channel if both channels exist. The NotificationManager passed here is the one acted on, not
     * the one used in the constructor.
     */
    fun applyChannelAction(context: Context, notificationManager: NotificationManager) {
        when (val action = channelAction) {
            is Action.CreateNewStoriesChannel -> {
                NotificationHelper.createNamedChannel(
                    context,
                    notificationManager,
                    "STORIES_CHANNEL_ID_V2",
                    action.importance
                )
                CloudLogger.logDebug(tag = "STORY_PUSH_TAG".javaClass, isTesting = true) {
                    newChannelCreatedMessage()
                }
            }
            is Action.DeleteNewStoriesChannel -> {
                notificationManager.deleteNotificationChannel("STORIES_CHANNEL_ID_V2")
                CloudLogger.logDebug(tag = "STORY_PUSH_TAG".javaClass, isTesting = true) {
                    newChannelDeletedMessage()
                }
            }
            is Action.CreateOldStoriesChannel -> {
                NotificationHelper.createNamedChannel(
                    context,
                    notificationManager,
                    "STORIES_CHANNEL_ID",
                    action.importance
                )
                CloudLogger.logDebug(tag = "STORY_PUSH_TAG".javaClass, isTesting = true) {
                    oldChannelCreatedMessage()
                }
            }
            is Action.None -> {
                CloudLogger.logDebug(tag = "STORY_PUSH_TAG".javaClass, isTesting = true) {
                    newChannelUnchangedMessage()
                }
            }
        }

        // Reads the channel's importance after the action has run. For example, a V2 channel just
        // created at 4 reports "STORIES_CHANNEL_ID_V2_4". A channel that does not exist reports
        // the -1000 fallback.
        ReportDsl.namedWithParams(
            "story_push_channel",
            mapOf(
                "channel_and_importance" to "${channelId}_${getChannelImportance(notificationManager, channelId)}",
                "priority" to notificationPriority.toString()
            )
        ).reportPacket()

        // This check runs whatever the action was. The old channel is removed only when V2 exists,
        // whether V2 was created just now or kept from before. After DeleteNewStoriesChannel the
        // check fails, and the old channel stays.
        if (channelExists(notificationManager, "STORIES_CHANNEL_ID") &&
            channelExists(notificationManager, "STORIES_CHANNEL_ID_V2")
        ) {
            notificationManager.deleteNotificationChannel("STORIES_CHANNEL_ID")
            CloudLogger.logDebug(tag = "STORY_PUSH_TAG".javaClass, isTesting = true) {
                oldChannelDeletedMessage()
            }
        }
    }

    /**
     * The init log prints channelAction through toString. Data classes include their class and
     * field names in that text.
     */
    @Keep
    sealed class Action {
        @Keep
        data class CreateNewStoriesChannel(@Keep val importance: Int) : Action()
        @Keep
        data class CreateOldStoriesChannel(@Keep val importance: Int) : Action()
        @Keep
        object DeleteNewStoriesChannel : Action()
        @Keep
        object None : Action()
    }

    companion object {

        private fun newChannelCreatedMessage(): String =
            "new stories notification channel created"

        private fun newChannelDeletedMessage(): String =
            "new stories notification channel deleted"

        private fun oldChannelCreatedMessage(): String =
            "old stories notification channel created"

        private fun newChannelUnchangedMessage(): String =
            "new stories notification channel not changed"

        private fun oldChannelDeletedMessage(): String =
            "old stories notification channel deleted"

        /**
         * The companion can read the manager's private buildVersionProvider and channelAction
         * because both are declared in the same class.
         */
        private fun buildInitLogMessage(
            headsUpStoryNotificationsEnabled: Boolean,
            manager: StoriesNotificationImportanceManager
        ): String {
            val version = manager.buildVersionProvider.version
            val channelId = manager.channelId
            val action = manager.channelAction
            val priority = manager.notificationPriority
            return "StoriesNotificationImportanceManager initialized, " +
                    "headsUpStoryNotificationsEnabled: $headsUpStoryNotificationsEnabled," +
                    " androidVersion: $version," +
                    " channelForStoriesNotification: $channelId," +
                    " newStoriesChannelAction: $action," +
                    " storyNotificationPriority: $priority"
        }
    }
}
