/*
 * Accepts JSON and JavaScript content types by the same case-insensitive substring test
 * DefaultJsonStreamConverter uses, and hands back the body's byte stream unread, so the caller
 * does the reading.
 */
package network.response

import java.io.InputStream
import okhttp3.ResponseBody

public class ResponseBodyStreamConverter : ResponseBodyConverter {
    override fun supportsContentType(contentType: String): Boolean {
        return contentType.contains("application/json", true) || contentType.contains("text/javascript", true)
    }

    override fun extractStream(responseBodyStream: ResponseBody): InputStream {
        return responseBodyStream.byteStream()
    }
}
