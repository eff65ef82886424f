/*
 * Sends sharing-screen analytics and reports each event twice: once through sendAsyncEvent with
 * positional category strings and once through trackMapEvent under a joined event name with a
 * parameter map. The object keeps one shared field between calls, a three-state marker that
 * records whether the user acted between opening and closing the sharing screen. logOpen sets it
 * to false, most action loggers set it to true, and logClose reports it and resets it to null.
 * Invite counts are reported as range labels instead of exact numbers.
 */
package app.analytics.sharing

import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.base.FileDownloadBase
import ru.pelraro.cloud.models.invites.InviteAccessType

object SharingEventTracker {

    /**
     * The marker is null before any logOpen and after each logClose, false right after logOpen,
     * and true once a marking action runs. Being an object field, it is shared by every caller in
     * the process.
     */
    private var actionsTaken: Boolean? = null

    private fun markActionsTaken() {
        // Unconditionally sets true, so an action logged without a preceding logOpen still turns
        // null into true.
        actionsTaken = true
    }

    /**
     * Counts up to 20 are sent as exact text, so 0 becomes "0" and a negative count such as -1
     * becomes "-1". Larger counts fall into the first bucket whose upper bound they do not exceed:
     * 25 gives "21-30", 100 gives "71-100", 101 gives "100-150" and 250 gives "201+".
     */
    private fun formatCountRange(count: Int) = when {
        count <= 20 -> count.toString()
        count <= 30 -> "21-30"
        count <= 50 -> "31-50"
        count <= 70 -> "51-70"
        count <= 100 -> "71-100"
        count <= 150 -> "100-150"
        count <= 200 -> "151-200"
        else -> "201+"
    }

    fun logUsersAccessChange(source: String, isWritable: Boolean) {
        markActionsTaken()
        // The flag maps to the same readwrite or readonly labels that logMainAccessChange and the
        // invite loggers use.
        val state = if (isWritable) "readwrite" else "readonly"
        Analytics.sendAsyncEvent("sharing_new", "users", "action", "change_access", state, source)
        Analytics.trackMapEvent(
            "sharing_new_users_action_change_access",
            mapOf(
                "source" to source,
                "state" to state
            )
        )
    }

    fun logUserAccessChange(source: String, accessType: InviteAccessType) {
        markActionsTaken()
        // The when covers all three InviteAccessType values with no else branch, so a new enum
        // value stops compilation until it gets a label here. NO_ACCESS is reported as "remove".
        val state = when (accessType) {
            InviteAccessType.WRITE -> "readwrite"
            InviteAccessType.READ -> "readonly"
            InviteAccessType.NO_ACCESS -> "remove"
        }
        Analytics.sendAsyncEvent("sharing_new", "users", "action", "change_user_access", state, source)
        Analytics.trackMapEvent(
            "sharing_new_users_action_change_user_access",
            mapOf(
                "source" to source,
                "state" to state
            )
        )
    }

    fun logTtlChange(source: String, typeTime: String) {
        markActionsTaken()
        // typeTime is forwarded exactly as given, in both the positional event and the map event.
        Analytics.sendAsyncEvent("sharing_new", "main", "action", "change_ttl", typeTime, source)
        Analytics.trackMapEvent(
            "sharing_new_main_action_change_ttl",
            mapOf(
                "source" to source,
                "type_time" to typeTime
            )
        )
    }

    fun logPublicLinkChange(source: String, state: Boolean) {
        markActionsTaken()
        val stateStr = if (state) "on" else "off"
        Analytics.sendAsyncEvent("sharing_new", "main", "action", "public_link_change", stateStr, source)
        Analytics.trackMapEvent(
            "sharing_new_main_action_public_link_change",
            mapOf(
                "source" to source,
                "state" to stateStr
            )
        )
    }

    fun logMainAccessChange(source: String, isWritable: Boolean) {
        markActionsTaken()
        val state = if (isWritable) "readwrite" else "readonly"
        Analytics.sendAsyncEvent("sharing_new", "main", "action", "change_access", state, source)
        Analytics.trackMapEvent(
            "sharing_new_main_action_change_access",
            mapOf(
                "source" to source,
                "state" to state
            )
        )
    }

    fun logSharingChange(source: String, state: Boolean) {
        markActionsTaken()
        val stateStr = if (state) "on" else "off"
        Analytics.sendAsyncEvent("sharing_new", "main", "action", "sharing_change", stateStr, source)
        Analytics.trackMapEvent(
            "sharing_new_main_action_sharing_change",
            mapOf(
                "source" to source,
                "state" to stateStr
            )
        )
    }

    /**
     * This event does not touch the marker, because it is logged from the file list rather than
     * from inside the sharing screen.
     */
    fun logFolderShareClick(source: String) {
        Analytics.sendAsyncEvent("sharing_new", "file_list", "action", "folder_click_share", source)
        Analytics.trackMapEvent(
            "sharing_new_file_list_action_folder_click_share",
            mapOf("source" to source)
        )
    }

    fun logClose(source: String) {
        // The local variable shadows the field. Its value is the label derived from the field:
        // "actions", "no_actions", or "undefined" when close comes without a matching open.
        val actionsTaken = when(actionsTaken) {
            true -> "actions"
            false -> "no_actions"
            null -> "undefined"
        }
        Analytics.sendAsyncEvent("sharing_new", "main", "close", actionsTaken, source)
        Analytics.trackMapEvent(
            "sharing_new_main_close",
            mapOf(
                "source" to source,
                "check_actions" to actionsTaken
            )
        )
        // The reset to null has to come after both events are sent. Without it, the next session's
        // close would report the previous session's state if its open were not logged.
        this.actionsTaken = null
    }

    fun logPublicCopy(source: String) {
        markActionsTaken()
        Analytics.sendAsyncEvent("sharing_new", "main", "action", "public_copy", source)
        Analytics.trackMapEvent(
            "sharing_new_main_action_public_copy",
            mapOf("source" to source)
        )
    }

    /**
     * Like the folder share click, this file-list event leaves the marker unchanged.
     */
    fun logCreateShareFolder(source: String) {
        Analytics.sendAsyncEvent("sharing_new", "file_list", "action", "create_share_folder", source)
        Analytics.trackMapEvent("sharing_new_file_list_action_create_share_folder",
            mapOf("source" to source)
        )
    }

    fun logOpen(source: String) {
        // Each open starts a new session at false, overwriting any value left over.
        actionsTaken = false
        Analytics.sendAsyncEvent("sharing_new", "main", "open", source)
        Analytics.trackMapEvent(
            "sharing_new_main_open",
            mapOf("source" to source)
        )
    }

    fun logChooseUserAccess(source: String) {
        markActionsTaken()
        Analytics.sendAsyncEvent("sharing_new", "users", "action", "choose_user_access", source)
        Analytics.trackMapEvent(
            "sharing_new_users_action_choose_user_access",
            mapOf("source" to source)
        )
    }

    fun logChooseAccess(source: String) {
        markActionsTaken()
        Analytics.sendAsyncEvent("sharing_new", "users", "action", "choose_access", source)
        Analytics.trackMapEvent(
            "sharing_new_users_action_choose_access",
            mapOf("source" to source)
        )
    }

    fun logUsersOpen(source: String) {
        // Opening the users page counts as an action for the close report, unlike logOpen, which
        // resets the marker.
        markActionsTaken()
        Analytics.sendAsyncEvent("sharing_new", "users", "open", source)
        Analytics.trackMapEvent(
            "sharing_new_users_open",
            mapOf("source" to source)
        )
    }

    fun logMainChooseAccess(source: String) {
        markActionsTaken()
        Analytics.sendAsyncEvent("sharing_new", "main", "action", "choose_access", source)
        Analytics.trackMapEvent(
            "sharing_new_main_action_choose_access",
            mapOf("source" to source)
        )
    }

    fun logChooseTtl(source: String) {
        markActionsTaken()
        Analytics.sendAsyncEvent("sharing_new", "main", "action", "choose_ttl", source)
        Analytics.trackMapEvent(
            "sharing_new_main_action_choose_ttl",
            mapOf("source" to source)
        )
    }

    fun logUnfoldPublicOptions(source: String) {
        markActionsTaken()
        Analytics.sendAsyncEvent("sharing_new", "main", "action", "unfold_public_options", source)
        Analytics.trackMapEvent(
            "sharing_new_main_action_unfold_public_options",
            mapOf("source" to source)
        )
    }

    fun logSwipe(source: String) {
        markActionsTaken()
        Analytics.sendAsyncEvent("sharing_new", "users", "action", "swipe", source)
        Analytics.trackMapEvent(
            "sharing_new_users_action_swipe",
            mapOf("source" to source)
        )
    }

    /**
     * This logger does not call markActionsTaken, so sending invalid invites alone leaves a
     * session reported as "no_actions" at close.
     */
    fun logSendInvalidInvites(source: String, count: Int, isWritable: Boolean) {
        val state = if (isWritable) "readwrite" else "readonly"
        // formatCountRange is computed separately for each of the two events. Both calls get the
        // same count, so they produce the same label.
        Analytics.sendAsyncEvent("sharing_new", "users", "action", "send_invalid_invites", state, formatCountRange(count), source)
        Analytics.trackMapEvent(
            "sharing_new_users_action_send_invalid_invites",
            mapOf(
                "source" to source,
                "state" to state,
                "count" to formatCountRange(count)
            )
        )
    }

    fun logSendInvites(source: String, count: Int, isWritable: Boolean) {
        markActionsTaken()
        val state = if (isWritable) "readwrite" else "readonly"
        // The positional order here is state, then count range, then source.
        Analytics.sendAsyncEvent("sharing_new", "users", "action", "send_invites", state, formatCountRange(count), source)
        Analytics.trackMapEvent(
            "sharing_new_users_action_send_invites",
            mapOf(
                "source" to source,
                "state" to state,
                "count" to formatCountRange(count)
            )
        )
    }

    fun logFileOpenIn(source: String) {
        markActionsTaken()
        Analytics.sendAsyncEvent("sharing_new", "main", "action", "file_open_in", source)
        Analytics.trackMapEvent(
            "sharing_new_main_action_file_open_in",
            mapOf("source" to source)
        )
        // Besides the sharing events, this also records a save-to-gallery open mode of SHARE
        // through the Analytics instance.
        Analytics.getInstance().trackSaveToGalleryOpenMode(
            FileDownloadBase.OpenMode.SHARE
        )
    }

    fun logPublicOpenIn(source: String) {
        markActionsTaken()
        Analytics.sendAsyncEvent("sharing_new", "main", "action", "public_open_in", source)
        Analytics.trackMapEvent(
            "sharing_new_main_action_public_open_in",
            mapOf("source" to source)
        )
    }

    fun logEditInvites(source: String) {
        markActionsTaken()
        Analytics.sendAsyncEvent("sharing_new", "users", "action", "edit_invites", source)
        Analytics.trackMapEvent(
            "sharing_new_users_action_edit_invites",
            mapOf("source" to source)
        )
    }
}
