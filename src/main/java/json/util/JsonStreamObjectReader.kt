/*
 * Reads the whole stream as UTF-8, closes it, and parses it as a JSON object.
 */
package json.util

import java.io.InputStream
import org.json.JSONObject

object JsonStreamObjectReader {

  fun parseStream(jsonInputStream: InputStream): JSONObject {
    val text = jsonInputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    return JSONObject(text)
  }
}
