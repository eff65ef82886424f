/*
 * Describes the app build and the device for network requests, and renders that data either as
 * name/value form parameters or as a JSON string. Values passed to the constructor are fixed,
 * while the OS version, model and vendor are read from android.os.Build on every access. The user
 * agent is fetched lazily through an optional callback and then cached, and only the cached copy
 * survives Java serialization. buildParams is the open hook that toParamMap and subclasses build
 * on.
 */
package ru.pelraro.network.utils.device

import android.os.Build
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.LinkedHashMap
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.network.utils.sign.Md5Hasher

@Suppress("MemberVisibilityCanBePrivate", "unused")
open class DeviceInfoProvider(
        val appVersion: String,
        val versionCode: String,
        val playServicesVersion: String,
        val deviceId: String,
        val language: String,
        val country: String,
        val timeZone: String,
        type: String,
        @Transient private val userAgentProvider: (() -> String?)? = null,
        simOperator: String
) : Serializable {

    /**
     * Stored from the constructor parameter type, so it is serialized and counts in equals and
     * hashCode.
     */
    val deviceType: String = type

    val os: String
        get() = "Android"

    val osVersion: String
        get() = Build.VERSION.RELEASE

    val model: String
        get() = Build.MODEL

    val vendor: String
        get() = Build.MANUFACTURER

    // Hash of the SIM operator, empty when the operator is unknown
    val connectId: String = generateConnectId(simOperator)

    /**
     * Returns the cached value when there is one. Otherwise it asks the provider and caches only a
     * non-null result, so a provider that returns null is asked again on the next read. With
     * neither a provider nor a cache the result is null.
     */
    val userAgent: String?
        get() = cachedUserAgent ?: userAgentProvider?.invoke()?.also { cachedUserAgent = it }

    private var cachedUserAgent: String? = null
    /**
     * Prefixes the brand unless the model already starts with it, and the check is case-sensitive:
     * brand "Nokia" with model "Nokia 3.4" gives "Nokia 3.4", but brand "samsung" with model
     * "SM-G991B" gives "samsung SM-G991B".
     */
    val brandModel: String
        get() {
            val model = model
            val brand = Build.BRAND
            return if (model.startsWith(brand)) model else "$brand $model"
        }

    /**
     * Works the same way as brandModel but uses Build.MANUFACTURER, so the result can differ when
     * brand and manufacturer strings differ.
     */
    val manufacturerModel: String
        get() {
            val model = model
            val manufacturer = Build.MANUFACTURER
            return if (model.startsWith(manufacturer)) model else "$manufacturer $model"
        }

    /**
     * The LinkedHashMap keeps the order of buildParams. If a name repeats, the later value
     * replaces the earlier one and keeps the first position.
     */
    fun toParamMap(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        buildParams().map { map[it.name] = it.value }
        return map
    }

    /**
     * Compares eight fields and leaves out country, the user agent and the flags of any subclass.
     * Because of the javaClass check, a subclass instance never equals a base instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceInfoProvider

        if (appVersion != other.appVersion) return false
        if (versionCode != other.versionCode) return false
        if (playServicesVersion != other.playServicesVersion) return false
        if (deviceType != other.deviceType) return false
        if (deviceId != other.deviceId) return false
        if (language != other.language) return false
        if (connectId != other.connectId) return false
        if (timeZone != other.timeZone) return false

        return true
    }

    /**
     * Mixes the same eight fields that equals compares, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = appVersion.hashCode()
        result = 31 * result + versionCode.hashCode()
        result = 31 * result + playServicesVersion.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + connectId.hashCode()
        result = 31 * result + timeZone.hashCode()
        return result
    }

    // The provider is transient, so the resolved user agent is kept in the serialized form
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        // Reading the getter here calls the provider before the transient field is dropped. A
        // deserialized copy, whose provider is null, therefore still returns this value.
        cachedUserAgent = userAgent
        out.defaultWriteObject()
    }

    /**
     * Skips empty values, so an unknown Play Services version or a missing connect id leaves the
     * parameter out entirely.
     */
    fun addParam(resultParams: MutableList<NameValuePair>, name: String, value: String) {
        if (value.isNotEmpty()) {
            resultParams.add(BasicNameValuePair(name, value))
        }
    }

    /**
     * Only playservices and connectid are conditional, and every other entry is added even when
     * its value is empty. The language is sent twice, under "language" and "Lang".
     */
    open fun buildParams(): List<NameValuePair> {
        val resultParams = ArrayList<NameValuePair>()
        addParam(resultParams, "playservices", playServicesVersion)
        addParam(resultParams, "connectid", connectId)
        resultParams.add(BasicNameValuePair("os", os))
        resultParams.add(BasicNameValuePair("os_version", osVersion))
        resultParams.add(BasicNameValuePair("ver", appVersion))
        resultParams.add(BasicNameValuePair("appbuild", versionCode))
        resultParams.add(BasicNameValuePair("vendor", vendor))
        resultParams.add(BasicNameValuePair("model", model))
        resultParams.add(BasicNameValuePair("device_type", deviceType))
        resultParams.add(BasicNameValuePair("country", country))
        resultParams.add(BasicNameValuePair("language", language))
        resultParams.add(BasicNameValuePair("Lang", language))
        resultParams.add(BasicNameValuePair("timezone", timeZone))
        resultParams.add(BasicNameValuePair("device_name", manufacturerModel))
        return resultParams
    }

    /**
     * Uses a different key set from buildParams: it adds the brand-prefixed device and the user
     * agent but leaves out country, language, vendor and model. If a put throws, the trace is
     * printed and the JSON built up to that point is returned.
     */
    open fun toJson(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("OS", os)
            jsonObject.put("AppVersion", appVersion)
            jsonObject.put("AppBuild", versionCode)
            jsonObject.put("Device", brandModel)
            jsonObject.put("Timezone", timeZone)
            jsonObject.put("DeviceName", manufacturerModel)
            val userAgent = userAgent
            if (!userAgent.isNullOrEmpty()) {
                jsonObject.put("Useragent", this.userAgent)
            }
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

        /**
         * Fixed so that previously serialized instances still deserialize. Changing it makes
         * stored copies unreadable.
         */
        private const val serialVersionUID = -116906673341019693L

        /**
         * A null or empty operator yields "", which addParam and toJson then treat as absent.
         */
        private fun generateConnectId(source: String?): String {
            return if (!source.isNullOrEmpty()) digest(source) else ""
        }

        /**
         * Falls back to "" when the algorithm is unavailable, so connectId ends up empty instead
         * of the constructor throwing.
         */
        private fun digest(source: String) = try {
            Md5Hasher.md5Hex(source)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
    }
}
