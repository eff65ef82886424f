package math

import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Reads a property that serialize stored as JSON text inside a string property
 * (`addProperty(name, gson.toJson(value))`) and decodes it back into [cls].
 */
object GsonFieldReader {
    @JvmStatic
    fun <T> readField(json: JsonObject, name: String, gson: Gson, cls: Class<T>): T =
        gson.fromJson(json.get(name).asString, cls)
}
