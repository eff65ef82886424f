package ru.pelraro.cloud.communications.messaging

import android.content.Intent
import android.os.Bundle

/**
 * The message a screen was opened for travels in the screen's extras: its id, group and priority.
 * Screens read the group and priority back for their analytics under their own names.
 */
object MessageExtras {
    private const val KEY_MESSAGE_ID = "message_id"
    private const val KEY_GROUP = "message_group"
    private const val KEY_PRIORITY = "message_priority"
    private const val KEY_ACTION_DEEPLINK = "message_action_deeplink"

    @JvmStatic
    fun putMessageExtras(intent: Intent, messageId: String?, group: String, priority: Int) {
        intent.putExtra(KEY_MESSAGE_ID, messageId)
        intent.putExtra(KEY_GROUP, group)
        intent.putExtra(KEY_PRIORITY, priority)
    }

    @JvmStatic
    fun getMessageId(extras: Bundle): String? = extras.getString(KEY_MESSAGE_ID)

    @JvmStatic
    fun getMessageGroup(extras: Bundle): String? = extras.getString(KEY_GROUP)

    @JvmStatic
    fun getActionDeeplink(extras: Bundle): String? = extras.getString(KEY_ACTION_DEEPLINK)

    @JvmStatic
    fun getRequestId(extras: Bundle): String? = getMessageGroup(extras)

    @JvmStatic
    fun getKey(extras: Bundle): String? = getMessageGroup(extras)

    @JvmStatic
    fun sourceFrom(extras: Bundle): String? = getMessageGroup(extras)

    @JvmStatic
    fun getSizeGb(extras: Bundle): Int = extras.getInt(KEY_PRIORITY)

    @JvmStatic
    fun getId(extras: Bundle): Int = extras.getInt(KEY_PRIORITY)

    @JvmStatic
    fun positionFrom(extras: Bundle): Int = extras.getInt(KEY_PRIORITY)
}
