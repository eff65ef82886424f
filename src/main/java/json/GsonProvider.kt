package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 * The app's shared Gson instance and the JSON conversions built on it.
 */
object GsonProvider {

    private val typeAdapters = LinkedHashMap<Type, Any>()

    /**
     * Built on first use from the adapters registered so far; adapters registered later do not
     * reach it.
     */
    private val sharedGson: Gson by lazy {
        GsonBuilder().apply { typeAdapters.forEach { (type, adapter) -> registerTypeAdapter(type, adapter) } }.create()
    }

    @JvmStatic
    fun registerTypeAdapters(adapters: Map<out Type, Any>) {
        typeAdapters.putAll(adapters)
    }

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
