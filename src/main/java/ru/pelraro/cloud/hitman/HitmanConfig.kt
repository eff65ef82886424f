/*
 * Holds settings decoded from a remote JSON string, with each property read from its snake_case
 * key through its serial name.
 */
package ru.pelraro.cloud.hitman

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class HitmanConfig(
    @SerialName("expire_time_in_days")
    val expireTimeInDays: Long,
    @SerialName("use_sync")
    val useSync: Boolean,
    @SerialName("use_host_key")
    val useHostKey: Boolean,
    @SerialName("is_web_view_visible")
    val isWebViewVisible: Boolean,
    @SerialName("is_banned_for_test")
    val isBannedForTest: Boolean
){
    companion object{
        /**
         * Any decoding failure, such as malformed JSON or a missing field, is swallowed. It is
         * replaced by a fallback with expireTimeInDays -1, sync and host key on, web view hidden
         * and test ban off.
         */
        fun fromJson(rawJson: String): HitmanConfig{

            return runCatching {
                Json.decodeFromString<HitmanConfig>(rawJson)
            }.getOrElse {
                HitmanConfig(
                    expireTimeInDays = -1,
                    useSync = true,
                    useHostKey = true,
                    isWebViewVisible = false,
                    isBannedForTest = false,
                )
            }
        }
    }
}
