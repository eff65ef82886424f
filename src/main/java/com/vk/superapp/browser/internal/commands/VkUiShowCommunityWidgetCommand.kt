/*
 * Parses a request to show a community widget preview, loads the widget preview and the
 * community's data in parallel, and opens a native preview box built from both. All six fields are
 * parsed inside the try before any request starts, so a missing or mistyped field is reported as
 * INVALID_PARAMS without any network call. The two API observables are combined with zip, so the
 * box opens only after both have emitted. Their subscription is kept in the command's disposables,
 * and a failure from either request goes to the single error callback, which reports to the
 * bridge.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors.Client
import io.reactivex.rxjava3.core.Observable
import org.json.JSONException
import org.json.JSONObject
import widget.ConfigItem

class VkUiShowCommunityWidgetCommand : Command() {
    override fun handleData(data: String) {
        try {
            val json = JSONObject(data)
            // Every field is required, because getLong and getString throw JSONException when a
            // key is absent or its value cannot be converted, and the catch below handles that.
            val groupId = json.getLong("group_id")
            val widgetType = json.getString("type")
            val widgetCode = json.getString("code")
            val appId = json.getLong("app_id")
            val appName = json.getString("app_name")
            val appIcon = json.getString("app_icon")
            // When getDisposables() returns null, the safe call also skips evaluating its
            // argument, so neither request is made and nothing is reported.
            getDisposables()?.add(
                Observable.zip(
                    SuperAppBridge.getApi().getWidgets()
                        .getWidgetPreview(groupId, appId, widgetCode, widgetType),
                    SuperAppBridge.getApi().getGroupsApi().getGroup(groupId),
                    { widgetInfo, group -> widgetInfo to group }
                )
                    .subscribe(
                        { (widgetInfo, group) ->
                            SuperAppBridge.getUiRouter()
                                .showCommunityWidgetPreviewBox(
                                    ConfigItem(
                                        widgetInfo.toString(),
                                        appName,
                                        appIcon,
                                        group.getAvatar(),
                                        appId,
                                        groupId,
                                        widgetCode,
                                        widgetType
                                    ),
                                    // request code of the preview box result
                                    113
                                )
                        },
                        { error ->
                            val errorMsg = (error as? VKApiExecutionException)?.p()
                            // ACCESS_DENIED is chosen only for a VKApiExecutionException whose C()
                            // returns true. Any other Throwable is reported as INVALID_PARAMS, and
                            // its message is null because it is not a VKApiExecutionException.
                            val errorType = if (error is VKApiExecutionException && error.C())
                                Client.ACCESS_DENIED
                            else Client.INVALID_PARAMS

                            getBridge()?.sendError(
                                JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX,
                                errorType,
                                errorMsg
                            )
                        }
                    )
            )
        } catch (e: JSONException) {
            // Parse failures send no message text, and they happen before any request starts.
            getBridge()?.sendError(
                JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX,
                Client.INVALID_PARAMS
            )
        }

    }
}
