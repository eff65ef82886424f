/*
 * Decodes the rate-us thresholds and event names from remote config JSON strings on every call.
 * The parser is lenient, ignores unknown keys and treats absent nullable fields as null.
 */
package ru.pelraro.cloud.ui.rateus

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object RateUsSettings {
    private val json = Json {
        isLenient = true
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    fun getRateUsParams(): RateUsParams = json.decodeFromString(
        RateUsParams.serializer(),
        RemoteParams.getInstance().getRateUsConfig()
    )

    fun getEventNameList(): ArrayList<String> = json.decodeFromString<ArrayList<String>>(
        RemoteParams.getInstance().getRateUsEventNames()
    )
}
