/*
 * Parses a JSON string into an optional ack link and an optional open link. On malformed JSON it
 * logs the error and returns an object with both links null.
 */
package app.galnerel

import org.json.JSONException
import org.json.JSONObject
import vk.team.cloud.logger.facade.cLogE

data class GalneRelLink(
    val ackLink: String? = null,
    val openLink: String? = null
) {
    companion object Parser {
        private const val ACK_TAG = "ack"
        private const val OPEN_TAG = "open"

        private val errorMessage: () -> String
            get() = { "[PUSH] error while parsing json with hub links" }

        fun parse(jsonString: String): GalneRelLink {
            return try {
                val jsonObject = JSONObject(jsonString)

                // A missing key or a key holding JSON null gives null.
                GalneRelLink(
                    ackLink = if (!jsonObject.isNull(ACK_TAG)) jsonObject.getString(ACK_TAG)
                    else null,
                    openLink = if (!jsonObject.isNull(OPEN_TAG)) jsonObject.getString(OPEN_TAG)
                    else null
                )
            } catch (e: JSONException) {
                cLogE(e, logger = errorMessage)
                // Malformed input, including a top level that is not an object, gives the same
                // result as an object lacking both keys.
                GalneRelLink()
            }
        }
    }
}
