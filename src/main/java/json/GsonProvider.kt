package json

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * The app's shared Gson instance and the JSON conversions built on it.
 */
object GsonProvider {

    private val sharedGson: Gson by lazy { Gson() }

    @JvmStatic
    fun getGson(): Gson = sharedGson

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = sharedGson.fromJson(json, clazz)

    @JvmStatic
    fun <T> fromJsonByType(json: String?, type: Type): T? = sharedGson.fromJson<T>(json, type)

    @JvmStatic
    fun toJson(value: Any?): String = sharedGson.toJson(value)

    @JvmStatic
    fun convertToJson(value: Any?): String = sharedGson.toJson(value)
}
