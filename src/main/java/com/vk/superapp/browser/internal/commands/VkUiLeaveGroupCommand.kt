/*
 * Lets a web app ask the user to leave a group. handleRequest reads group_id and fetches the
 * group's short info; depending on member status it either shows a confirmation dialog or reports
 * success immediately. Confirming calls the leave API, and only a true response from it counts as
 * success. Cancel, dismissal, a false response or any request error goes back to the web app as a
 * denial or an error. Each subscription's disposable is added to the command's shared disposables.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.api.dto.group.WebGroupShortInfo
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.WebLogger
import dialogs.SuperAppDialog
import org.json.JSONObject
import res.Strings

internal class VkUiLeaveGroupCommand : Command() {

    override fun handleRequest(data: String?) {
        if (data == null) return
        try {
            val json = JSONObject(data)
            // getLong throws if group_id is missing or not a number, which lands in the catch
            // below as INVALID_PARAMS.
            val groupId = json.getLong("group_id")
            requestLeaveGroup(groupId)
        } catch (e: Exception) {
            getBridge()?.let { bridge ->
                bridge.sendError(JsApiMethodType.LEAVE_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
            }
            WebLogger.logGenericError(e)
        }
    }

    private fun requestLeaveGroup(groupId: Long) {
        val disposable = SuperAppBridge.getApi().getGroupsApi().getGroupShortInfo(groupId).subscribe(
            { groupInfo: WebGroupShortInfo ->
                // Members are asked to confirm; otherwise the result is sent right away
                if (groupInfo.getMemberStatus() == 1) {
                    showLeaveGroupDialog(groupInfo)
                } else {
                    sendLeaveResult()
                }
            },
            {
                getBridge()?.sendThrowableError(JsApiMethodType.LEAVE_GROUP, it)
            }
        )
        getDisposables()?.add(disposable)
    }

    private fun showLeaveGroupDialog(groupInfo: WebGroupShortInfo) {
        // Without a bridge there is no context for the strings, so no dialog is shown and no reply
        // is sent.
        val context = getBridge()?.context ?: return
        SuperAppBridge.getUiRouter().showDialog(
            SuperAppDialog.Builder()
                .setIcon(groupInfo.photo.getClosestSize(200)?.url, needCenterCrop = true)
                .setTitle(groupInfo.info.name)
                .setMessage(context.getString(Strings.leave_group_message))
                .setPositiveButton(context.getString(Strings.leave_group_confirm)) { _, _ ->
                    checkAndLeaveGroup(groupInfo.info.id)
                }
                .setNegativeButton(context.getString(Strings.cancel)) { _, _ ->
                    getBridge()?.sendUserDenied(JsApiMethodType.LEAVE_GROUP)
                }
                .setOnCancelListener {
                    // Dismissing the dialog without pressing a button is reported the same way as
                    // pressing cancel.
                    getBridge()?.sendUserDenied(JsApiMethodType.LEAVE_GROUP)
                }
                .build()
        )
    }

    private fun checkAndLeaveGroup(groupId: Long) {
        val disposable = SuperAppBridge.getApi().getGroups().leaveGroup(groupId).subscribe(
            {
                // The leave call emits a Boolean; false is reported as an unknown error rather
                // than success.
                if (it) {
                    sendLeaveResult()
                } else {
                    getBridge()?.let { bridge ->
                        bridge.sendError(JsApiMethodType.LEAVE_GROUP, VkAppsErrors.Client.UNKNOWN_ERROR)
                    }
                }
            },
            { getBridge()?.sendThrowableError(JsApiMethodType.LEAVE_GROUP, it) }
        )
        getDisposables()?.add(disposable)
    }

    private fun sendLeaveResult() {
        getBridge()?.let { bridge ->
            bridge.sendSuccess(
                JsApiMethodType.LEAVE_GROUP,
                JSONObject().put("result", true)
            )
        }
    }
}
