/*
 * Contract ResponseBodyStreamExtractor uses to pick, by content type, a converter that turns an
 * OkHttp ResponseBody into an InputStream.
 */
package network.response

import java.io.InputStream
import okhttp3.ResponseBody
import org.json.JSONException

public interface ResponseBodyConverter {
    public fun supportsContentType(contentType: String): Boolean

    @Throws(JSONException::class)
    public fun extractStream(responseBodyStream: ResponseBody): InputStream
}
