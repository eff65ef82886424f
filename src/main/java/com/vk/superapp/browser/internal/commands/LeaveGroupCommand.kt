/*
 * Handles a mini app's request to leave a group: execute reads group_id and fetches the group's
 * short info, and onGroupInfoLoaded decides the next step. For a member it shows a confirmation
 * sheet whose confirm listener calls leaveGroupById, while deny or cancel report USER_DENIED. When
 * isMember is not 1, success is sent right away. The leave call's boolean becomes a success or an
 * UNKNOWN_ERROR failure, and each network error is sent back as a failure.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.api.dto.group.WebGroupShortInfo
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import model.BottomSheet
import org.json.JSONObject
import strings.StringRes
import app.util.AppLogger

internal class LeaveGroupCommand : BaseCommand() {

    override fun execute(data: String?) {
        // Null data ends the call without any event.
        if (data == null) return

        try {
            val groupId = JSONObject(data).getLong("group_id")
            requestGroupInfo(groupId)
        } catch (e: Exception) {
            getBridge()?.sendEventFailed(JsApiMethodType.LEAVE_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
            AppLogger.logException(e)
        }
    }

    /**
     * Called by the confirm listener to start the leave request.
     */
    fun leaveGroupById(groupId: Long) = requestLeaveGroup(groupId)

    private fun onGroupInfoLoaded(info: WebGroupShortInfo) {
        // Only isMember equal to 1 shows the sheet; any other value answers success with result
        // true and makes no leave call.
        if (info.isMember == 1) {
            // Without a bridge context no sheet is shown and no event is sent.
            val context = getBridge()?.context
            context?.let {
                // The size lookup may give null, and then a null URL is passed to the sheet.
                val avatar = info.photo.getClosestSize(200)
                val confirm = context.getString(StringRes.leaveGroupConfirm)
                val deny = context.getString(StringRes.cancel)

                SuperappBridges.superappUiRouter.showBottomSheet(
                    BottomSheet.Builder()
                        .setIconUrl(avatar?.url, true)
                        .setTitle(info.group.name)
                        .setMessage(context.getString(StringRes.leaveGroupMessage))
                        .setPrimaryButton(confirm, LeaveGroupConfirmListener(this, info))
                        .setSecondaryButton(deny, LeaveGroupDenyListener(this))
                        .setCancelListener(LeaveGroupCancelListener(this))
                        .build()
                )
            }
        } else {
            getBridge()?.sendEventSuccess(JsApiMethodType.LEAVE_GROUP, JSONObject().put("result", true))
        }
    }

    private fun onLeaveResult(result: Boolean) {
        if (result) {
            getBridge()?.sendEventSuccess(JsApiMethodType.LEAVE_GROUP, JSONObject().put("result", true))
        } else {
            getBridge()?.sendEventFailed(JsApiMethodType.LEAVE_GROUP, VkAppsErrors.Client.UNKNOWN_ERROR)
        }
    }

    private fun onGroupInfoError(t: Throwable) {
        getBridge()?.sendEventFailed(JsApiMethodType.LEAVE_GROUP, t)
    }

    private fun onLeaveError(t: Throwable) {
        getBridge()?.sendEventFailed(JsApiMethodType.LEAVE_GROUP, t)
    }

    private fun requestGroupInfo(groupId: Long) {
        val disposable = SuperappBridges.superappApi.getSuperappLinksBridge()
            .getGroupInfo(groupId)
            .subscribe({
                onGroupInfoLoaded(it)
            }, {
                onGroupInfoError(it)
            })
        // Stored with the command's disposables; when there are none, the subscription is not
        // kept.
        getDisposables()?.b(disposable)
    }

    private fun requestLeaveGroup(groupId: Long) {
        val disposable = SuperappBridges.superappApi.getSuperappLinksBridge()
            .leaveGroup(groupId)
            .subscribe({
                onLeaveResult(it)
            }, {
                onLeaveError(it)
            })
        getDisposables()?.b(disposable)
    }

}
