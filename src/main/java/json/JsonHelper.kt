package json

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON conversions on the app's shared Gson, the one [GsonProvider] holds.
 */
object JsonHelper {

    @JvmStatic
    fun getGson(): Gson = GsonProvider.getGson()

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = GsonProvider.fromJson(json, clazz)

    @JvmStatic
    fun <T> fromJsonByType(json: String?, type: Type): T? = GsonProvider.fromJsonByType(json, type)

    @JvmStatic
    fun toJson(value: Any?): String = GsonProvider.toJson(value)
}
