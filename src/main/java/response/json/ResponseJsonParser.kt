/*
 * Reads the response body as text and parses it into a JSON object.
 */
package response.json

import okhttp3.Response
import org.json.JSONObject

object ResponseJsonParser {
    fun toJsonObject(response: Response): JSONObject = JSONObject(response.body?.string())
}
