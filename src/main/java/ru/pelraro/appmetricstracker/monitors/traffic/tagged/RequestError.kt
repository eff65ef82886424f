/*
 * Models the kinds of failed request as a serializable sealed hierarchy, where each subclass
 * carries a fixed error_type label and App and Parse also carry a cause.
 */
package ru.pelraro.appmetricstracker.monitors.traffic.tagged

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class RequestError {
    @Serializable
    class Network : RequestError() {
        /**
         * This property has a default value, so kotlinx.serialization writes it only when the
         * format encodes defaults.
         */
        @SerialName("error_type")
        val type: String = "network"
    }

    @Serializable
    class App(
        val reason: String
    ) : RequestError() {
        @SerialName("error_type")
        val type: String = "app"
    }

    @Serializable
    class Timeout : RequestError() {
        @SerialName("error_type")
        val type: String = "timeout"
    }

    @Serializable
    class Parse(
        val reason: Reason
    ) : RequestError() {
        @SerialName("error_type")
        val type: String = "parsing"

        /**
         * Entries serialize by their names, such as REQUEST, while code holds the separate text
         * that fromCode maps back to an entry.
         */
        @Serializable
        enum class Reason(val code: String) {
            REQUEST("request"),
            RESPONSE("response");

            companion object {
                /** The reason written with [code]; an unknown code throws. */
                fun fromCode(code: String): Reason = entries.first { it.code == code }
            }
        }
    }
}
