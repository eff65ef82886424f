/*
 * Parses a stream into an org.json object by walking tokens with Android's JsonReader. The stream
 * is read fully into memory and closed first. Keeping the bytes lets JsonStreamObjectReader parse
 * them again if the token walk fails. Input whose first token is not an object start, including
 * empty input, yields an empty object.
 */
package json.util

import android.util.JsonReader
import android.util.JsonToken
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonStreamParser {

  private fun readArray(reader: JsonReader): JSONArray {
    return JSONArray().also { array ->
      reader.beginArray()
      while (reader.hasNext()) {
        array.put(readValue(reader))
      }
      reader.endArray()
    }
  }

  /**
   * Keeps the narrowest type that fits: "7" gives an Int, "3000000000" a Long, larger integers a
   * BigInteger, and "1.5" a Double. Anything else stays a string.
   */
  private fun parseNumber(numberStr: String): Any {
    return numberStr.toIntOrNull()
        ?: numberStr.toLongOrNull()
        ?: numberStr.toBigIntegerOrNull()
        ?: numberStr.toDoubleOrNull()
        ?: numberStr
  }

  private fun readObject(reader: JsonReader): JSONObject {
    val obj = JSONObject()
    reader.beginObject()
    while (reader.hasNext()) {
      val name = reader.nextName()
      val value = readValue(reader)
      // Passing a null value to put removes the name, so JSON null members are left out of the
      // result.
      obj.put(name, value)
    }
    reader.endObject()
    return obj
  }

  private fun readValue(reader: JsonReader): Any? {
    return when (reader.peek()) {
      JsonToken.BEGIN_OBJECT -> readObject(reader)
      JsonToken.BEGIN_ARRAY -> readArray(reader)
      JsonToken.STRING -> reader.nextString()
      JsonToken.NUMBER -> parseNumber(reader.nextString())
      JsonToken.BOOLEAN -> reader.nextBoolean()
      JsonToken.NULL -> {
        reader.nextNull()
        null
      }
      else -> throw JSONException("Unexpected token: ${reader.peek()}")
    }
  }

  fun parseStream(jsonInputStream: InputStream): JSONObject {
    val bytes = jsonInputStream.use { it.readBytes() }

    BufferedReader(
            InputStreamReader(
                ByteArrayInputStream(bytes)
            ),
            32 * 1024
        ).use { bufferedReader ->
          JsonReader(bufferedReader).use { reader ->
            val token = runCatching { reader.peek() }.getOrNull()
            if (token != JsonToken.BEGIN_OBJECT) return JSONObject()

            // Any failure during the walk falls back to whole-text parsing, which throws if the
            // text is not a valid object.
            return runCatching { readObject(reader) }.getOrElse {
              JsonStreamObjectReader.parseStream(ByteArrayInputStream(bytes))
            }
          }
        }
  }
}
