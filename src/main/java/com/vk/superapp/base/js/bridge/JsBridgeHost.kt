/*
 * Host-side operations a JS bridge can call, from closing with a ResolvingResult to showing alerts
 * and dismissing. An action with JSON data can be sent either blocking, through requestSync, or as
 * an Rx Single, through requestAsync.
 */
package com.vk.superapp.base.js.bridge

import webapp.model.ResolvingResult
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.VkAlertData
import io.reactivex.rxjava3.core.Single as r_2
import org.json.JSONObject

interface JsBridgeHost {
    fun closeWithResult(closeParent: Boolean, result: ResolvingResult)
    fun canGoBack(): Boolean
    fun showHints(hints: List<String>)
    fun requestAsync(action: String, data: JSONObject): r_2<JSONObject>
    fun requestSync(action: String, data: JSONObject): JSONObject
    fun showAlert(data: VkAlertData, callback: SuperappUiRouterBridge.UiRouterListener)
    fun dismiss()
}
