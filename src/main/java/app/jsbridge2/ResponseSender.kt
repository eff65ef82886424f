/*
 * Sends successful replies for bridge methods through h_2.v, the counterpart of the error path in
 * ErrorResponder. Each method builds the event's Response, putting the request id both inside Data
 * and on the Response itself, then passes it with the matching RenteLixMethods entry. Some calls
 * add extras: custom events attach analytics data, client version registers a type adapter for the
 * platform enum, and init passes its result as a flag. Raw JSON strings are parsed with Gson's
 * JsonParser so they go into the response as JSON elements.
 */
package app.jsbridge2

import app.rentelix.RenteLixMethods
import com.google.gson.JsonParser
import com.vk.superapp.base.js.bridge.h_2
import com.vk.superapp.base.js.bridge.l_2
import com.vk.superapp.base.js.bridge.m_2
import com.vk.superapp.base.js.bridge.r_2
import com.vk.superapp.core.js.bridge.api.events.BecameInteractive
import com.vk.superapp.core.js.bridge.api.events.CallAPIMethod
import com.vk.superapp.core.js.bridge.api.events.GetClientVersion
import com.vk.superapp.core.js.bridge.api.events.GetConfig
import com.vk.superapp.core.js.bridge.api.events.GetLaunchParams
import com.vk.superapp.core.js.bridge.api.events.Init
import com.vk.superapp.core.js.bridge.api.events.SendCustomEvent
import com.vk.superapp.core.js.bridge.api.events.SetViewSettings
import com.vk.superapp.core.js.bridge.api.events.StorageGet
import com.vk.superapp.core.js.bridge.api.events.StorageSet
import com.vk.superapp.core.js.bridge.api.events.UpdateConfig
import configmapping.toUpdateConfigData
import org.json.JSONArray
import webapp.model.JsonAppInfo

class ResponseSender(private val bridge: h_2) {
    /**
     * Always reports result true; a null requestId is passed through as null.
     */
    fun sendBecameInteractive(requestId: String?) {
        val response = BecameInteractive.Response(
            data = BecameInteractive.Response.Data(
                result = true,
                requestId = requestId,
            ), requestId = requestId
        )
        bridge.v(
            RenteLixMethods.becameInteractive,
            response
        )
    }

    /**
     * jsonData is parsed before anything is sent, so a string JsonParser cannot parse throws here
     * and no response goes out.
     */
    fun sendCallApiMethodResponse(jsonData: String, requestId: String) {

        val response = CallAPIMethod.Response(
            data = CallAPIMethod.Response.Data(
                response = JsonParser.parseString(jsonData),
                requestId = requestId
            ), requestId = requestId
        )
        bridge.v(
            RenteLixMethods.callApiMethod,
            response
        )
    }

    fun sendCustomEvent(parameters: SendCustomEvent.Parameters, presenter: r_2?) {
        // Absent parameters fall back: provider and platform become empty, screen becomes none,
        // and action becomes type_action; vkClient is a fixed value.
        val customAnalyticsData = l_2(
            provider = parameters.i() ?: "",
            payload = parameters.e(),
            screen = parameters.h() ?: "none",
            typeAction = parameters.j() ?: "type_action",
            trackCode = parameters.f(),
            vkPlatform = presenter?.v0()?.K() ?: "",
            vkClient = "mobile_android"
        )
        // The reply always reports success, with the request id taken from the parameters' g().
        val response = SendCustomEvent.Response(
            data = SendCustomEvent.Response.Data(
                result = true, requestId = parameters.g()
            ), requestId = parameters.g()
        )
        bridge.v(
            RenteLixMethods.sendCustomEvent,
            response,
            customAnalyticsData = customAnalyticsData
        )
    }

    fun sendClientVersion(presenter: r_2?, requestId: String?) {
        // Without a presenter or app info, this method returns early and sends nothing.
        if (presenter == null) {
            return
        }
        val appInfo = presenter.i() ?: return
        val response = GetClientVersion.Response(
            data = GetClientVersion.Response.Data(
                platform = GetClientVersion.Response.Data.Platform.ANDROID,
                clientId = appInfo.c(),
                clientTitle = appInfo.b(),
                attached = presenter.k0(),
                clientVersion = appInfo.d(),
                userAgent = presenter.getUserAgent(),
                isDebug = false,
                referrer = presenter.s0(),
                restored = presenter.p0(),
                requestId = requestId,
            ),
            requestId = requestId,
        )
        // The adapter makes the Platform enum serialize through its own Serializer rather than by
        // default enum handling.
        bridge.v(
            method = RenteLixMethods.getClientVersion,
            data = response,
            typeAdapter = m_2(
                type = GetClientVersion.Response.Data.Platform::class.java,
                serializer = GetClientVersion.Response.Data.Platform.Serializer(),
            ),
        )
    }

    /**
     * The caller's data is sent unchanged; only the request id is added at the Response level.
     */
    fun sendConfig(data: GetConfig.Response.Data, requestId: String?) {
        val response = GetConfig.Response(
            data = data, requestId = requestId
        )
        bridge.v(
            RenteLixMethods.getConfig,
            response
        )
    }

    fun sendLaunchParams(appLaunchParams: JsonAppInfo, requestId: String?) {
        // The request id is written into the launch-params JSON as request_id before parsing, so
        // it appears inside data as well as on the Response.
        val jsonData = appLaunchParams.json.put("request_id", requestId).toString()
        val data = JsonParser.parseString(jsonData)
        val response = GetLaunchParams.Response(
            data = data, requestId = requestId
        )
        bridge.v(
            RenteLixMethods.getLaunchParams,
            response
        )
    }

    fun sendInitResponse(result: Boolean, requestId: String?) {
        val response = Init.Response(
            data = Init.Response.Data(
                result = result, requestId = requestId
            ), requestId = requestId
        )
        // isInitMethod mirrors result, so the bridge is told about an init call only when it
        // succeeded.
        bridge.v(
            RenteLixMethods.init,
            data = response,
            isInitMethod = result
        )
    }

    fun sendViewSettings(requestId: String?) {
        val response = SetViewSettings.Response(
            data = SetViewSettings.Response.Data(
                result = true, requestId = requestId
            ), requestId = requestId
        )
        bridge.v(
            RenteLixMethods.setViewSettings,
            response
        )
    }

    /**
     * Each element must be an object holding string key and value fields, or the getters throw and
     * nothing is sent; [{"key":"a","value":"x"}] yields one Keys("a", "x"), and an empty array
     * sends an empty list.
     */
    fun sendStorageGet(json: JSONArray, requestId: String) {
        val objects = mutableListOf<StorageGet.Response.Data.Keys>()
        for (i in 0 until json.length()) {
            val keyValue = json.getJSONObject(i)
            objects.add(
                StorageGet.Response.Data.Keys(
                    key = keyValue.getString("key"),
                    value = keyValue.getString("value"),
                )
            )
        }
        val response = StorageGet.Response(
            data = StorageGet.Response.Data(
                keys = objects, requestId = requestId
            ), requestId = requestId
        )
        bridge.v(
            RenteLixMethods.storageGet,
            response
        )
    }

    fun sendStorageSet(result: Boolean, requestId: String) {
        val response = StorageSet.Response(
            data = StorageSet.Response.Data(
                result = result, requestId = requestId
            ), requestId = requestId
        )
        bridge.v(
            RenteLixMethods.storageSet,
            response
        )
    }

    fun sendUpdateConfig(getConfigData: GetConfig.Response.Data) {
        // An update is pushed without a request to answer, so requestId is null and the data is
        // converted from the GetConfig form.
        val response = UpdateConfig.Response(data = getConfigData.toUpdateConfigData(), requestId = null)
        bridge.v(
            RenteLixMethods.updateConfig,
            response
        )
    }

}
