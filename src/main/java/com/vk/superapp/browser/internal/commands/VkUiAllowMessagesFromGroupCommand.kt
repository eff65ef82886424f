/*
 * Handles the bridge request asking the user to let a group send messages to the app. The JSON and
 * typed-payload entry points build the same Params (group id, intents parsed from names plus
 * subscribe ids, optional key) and store them before calling checkAllowedIntents. That check asks
 * the API which intents are already allowed; if all are, success is reported at once, otherwise a
 * fragment is shown or the group is loaded and a dialog lists the missing intents. allowMessages
 * sends the grant with the stored key, and results reach the bridge as an AllowMessagesFromGroup
 * event or error.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.core.extensions.optStringOrNull
import com.vk.core.extensions.toIntList
import com.vk.core.extensions.toStringList
import com.vk.superapp.api.dto.app.AppIntent
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.BridgeErrorMapper
import com.vk.superapp.js.bridge.events.EventNames
import apiresults.AllowedIntentsResult
import jsresponses.AllowMessagesFromGroupEvent
import jsresponses.AllowMessagesFromGroupPayload
import models.AllowMessagesFromGroupResponse
import org.json.JSONException
import org.json.JSONObject
import jscommands.CommandPayload

/**
 * Input:
 * long group_id
 * list of string intents
 * subscribe_ids
 * optional key
 *
 * back:
 * AllowMessagesFromGroup event
 */
internal class VkUiAllowMessagesFromGroupCommand(private val appId: Long) : Command() {

    private data class Params(val groupId: Long, val intents: List<AppIntent>, val key: String?)

    /**
     * Set by executeFromJson or executeFromPayload before any API call; later callbacks read
     * intents and key from here.
     */
    private var params: Params? = null

    private fun checkAllowedIntents(groupId: Long) {
        val api = SuperAppBridge.auth().credentials()
        // Without stored params the check returns without sending anything.
        val params = params ?: return
        // Group ids below 1 get an invalid-params error before any request is made.
        if (groupId < 1L) {
            bridge?.let { it.sendError(EventNames.AllowMessagesFromGroup, AllowMessagesFromGroupResponse(error = BridgeErrorMapper.invalidParams(EventNames.AllowMessagesFromGroup, it))) }
            return
        }
        disp?.add(
            SuperAppBridge
                .api()
                .apps()
                .getAllowedIntents(
                    groupId = groupId,
                    appId = appId,
                    intents = params.intents
                )
                .subscribe(
                    { result ->
                        if (!result.isAllowed() || (params.intents - result.allowedIntents()).isNotEmpty()) {
                            // When the bridge asks for a fragment, it is shown instead of the
                            // dialog and no event is sent here.
                            if (bridge?.shouldShowFragment() == true) {
                                bridge?.showFragment(BaseObjectFragment())
                                return@subscribe
                            }

                            loadGroupAndShow(
                                groupId = groupId,
                                result = result
                            )
                            return@subscribe
                        }

                        // Nothing needs asking, so success is reported directly.
                        bridge?.sendEvent(
                            EventNames.AllowMessagesFromGroup,
                            AllowMessagesFromGroupEvent(
                                data = AllowMessagesFromGroupEvent.Data(true)
                            )
                        )
                        analytics?.trackEvent("allow_messages_from_group", "allow")
                    },
                    {
                        bridge?.let { bb -> bb.sendError(EventNames.AllowMessagesFromGroup, AllowMessagesFromGroupResponse(error = BridgeErrorMapper.fromThrowable(EventNames.AllowMessagesFromGroup, bb, it))) }
                    }
                )
        )
    }

    private fun loadGroupAndShow(
        groupId: Long,
        result: AllowedIntentsResult
    ) {
        disp?.add(
            SuperAppBridge.api().groups()
                .getById(groupId)
                .subscribe(
                    {
                        // The field is read afresh when the group arrives; if it is null, no
                        // dialog is shown and nothing is reported.
                        val params = params
                        if (params != null) {
                            SuperAppBridge
                                .ui()
                                .showAllowMessagesDialog(
                                    group = it,
                                    intents = (params.intents - result.allowedIntents()).associateWith { false },
                                    onConfirmClick = AllowMessagesConfirmHandler(this, it),
                                    onCancelClick = AllowMessagesCancelHandler(this)
                                )
                            analytics?.trackEvent("allow_messages_from_group", "show")
                        }
                    },
                    { it ->
                        bridge?.let { bb -> bb.sendError(EventNames.AllowMessagesFromGroup, AllowMessagesFromGroupResponse(error = BridgeErrorMapper.fromThrowable(EventNames.AllowMessagesFromGroup, bb, it))) }
                    }
                )
        )
    }

    /**
     * Sends the grant for the given group and intents with the key from stored params, reporting
     * success or the mapped error to the bridge.
     */
    internal fun allowMessages(group: WebGroup, intents: List<AppIntent>) {
        disp?.add(
            SuperAppBridge.api().apps().allowMessagesFromGroup(
                applicationId = appId,
                ownerId = group.id,
                intents = intents,
                key = params?.key
            )
                .subscribe(
                    {
                        bridge?.sendEvent(EventNames.AllowMessagesFromGroup, AllowMessagesFromGroupEvent(data = AllowMessagesFromGroupEvent.Data(true)))
                        analytics?.trackEvent("allow_messages_from_group", "allow")
                    },
                    {
                        bridge?.let { bb -> bb.sendError(EventNames.AllowMessagesFromGroup, AllowMessagesFromGroupResponse(error = BridgeErrorMapper.fromThrowable(EventNames.AllowMessagesFromGroup, bb, it))) }
                    }
                )
        )
    }

    override fun executeFromJson(data: String) {
        try {
            val json = JSONObject(data)
            // A missing group_id is an invalid-params error; a group_id that is present but not a
            // number throws JSONException and ends in the same error below.
            if (!json.has("group_id")) {
                bridge?.let { it.sendError(EventNames.AllowMessagesFromGroup, AllowMessagesFromGroupResponse(error = BridgeErrorMapper.invalidParams(EventNames.AllowMessagesFromGroup, it))) }
                return
            }

            // Absent intents become an empty list, while absent subscribe_ids stays null for
            // AppIntent.parseList.
            val stringIntents = json.optJSONArray("intents")?.toStringList().orEmpty()
            val intentsIds = json.optJSONArray("subscribe_ids")?.toIntList()
            val appIntents = AppIntent.parseList(stringIntents, intentsIds)
            params = Params(
                groupId = json.getLong("group_id"),
                intents = appIntents,
                key = json.optStringOrNull("key")
            )
            // Non-null because params was assigned just above.
            checkAllowedIntents(params!!.groupId)
        } catch (ex: JSONException) {
            bridge?.let { it.sendError(EventNames.AllowMessagesFromGroup, AllowMessagesFromGroupResponse(error = BridgeErrorMapper.invalidParams(EventNames.AllowMessagesFromGroup, it))) }
        }
    }

    override fun executeFromPayload(data: CommandPayload) {
        (data as AllowMessagesFromGroupPayload).apply {
            params = Params(
                groupId = groupId(),
                intents = AppIntent.parseList(
                    intents = intents().orEmpty(),
                    subscribeIntents = subscribeIds()
                ),
                key = key()
            )
            // Follows the JSON path with the payload's fields, treating null intents as empty.
            checkAllowedIntents(groupId())
        }
    }
}
