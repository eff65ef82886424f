package rd

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Reads JSON text into a value of the given type.
 */
object a_2 {
    private val gson = Gson()

    @JvmStatic
    fun <T> c(json: String, type: Type): T = gson.fromJson(json, type)
}
