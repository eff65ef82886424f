/*
 * Extends the base device description for a registration-style request. It appends an explicit
 * device id and a Play Services flag to the inherited parameter list. It replaces the JSON form
 * with lowercase keys that mirror the parameter names. Equality is inherited, so
 * isPlayServicesAvailable plays no part in equals or hashCode.
 */
package ru.pelraro.network.utils.device

import java.util.ArrayList
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONException
import org.json.JSONObject

@Suppress("MemberVisibilityCanBePrivate", "unused")
class RegDeviceInfoProvider(
        appVersion: String,
        versionCode: String,
        playServicesVersion: String,
        deviceId: String,
        language: String,
        country: String,
        timeZone: String,
        type: String,
        userAgentProvider: (() -> String?)? = null,
        simOperator: String,
        private val isPlayServicesAvailable: Boolean
) : DeviceInfoProvider(
        appVersion,
        versionCode,
        playServicesVersion,
        deviceId,
        language,
        country,
        timeZone,
        type,
        userAgentProvider,
        simOperator
) {

    /**
     * Starts from a copy of the base list, so the base order is kept and the extra entries always
     * come last.
     */
    override fun buildParams(): List<NameValuePair> {
        val params = ArrayList<NameValuePair>(super.buildParams())

        // The flag is only ever sent as "true" when Play Services is missing. When it is present
        // the key is absent.
        if (!isPlayServicesAvailable) {
            params.add(BasicNameValuePair("no_googleplay", "true"))
        }

        params.add(BasicNameValuePair("id", deviceId))
        return params
    }

    /**
     * Builds the JSON from scratch without calling super. It includes the id, the country and the
     * raw model, and leaves out the user agent. A JSONException returns the partial object.
     */
    override fun toJson(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("os", os)
            jsonObject.put("os_version", osVersion)
            jsonObject.put("version", appVersion)
            jsonObject.put("appbuild", versionCode)
            jsonObject.put("vendor", vendor)
            jsonObject.put("model", model)
            jsonObject.put("type", deviceType)
            jsonObject.put("country", country)
            jsonObject.put("language", language)
            jsonObject.put("timezone", timeZone)
            jsonObject.put("device_name", manufacturerModel)
            jsonObject.put("id", deviceId)
            if (playServicesVersion.isNotEmpty()) {
                jsonObject.put("playservices", playServicesVersion)
            }
            if (connectId.isNotEmpty()) {
                jsonObject.put("connectid", connectId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    companion object {
    }
}
