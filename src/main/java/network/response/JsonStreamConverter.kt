/*
 * Contract for the parsers ApiJsonResponseParser chooses from: supportsContentType is asked first,
 * and parseJson runs only on the first converter that accepts.
 */
package network.response

import java.io.InputStream
import org.json.JSONException
import org.json.JSONObject

public interface JsonStreamConverter {
    public fun supportsContentType(contentType: String): Boolean

    @Throws(JSONException::class)
    public fun parseJson(responseBodyStream: InputStream): JSONObject
}
