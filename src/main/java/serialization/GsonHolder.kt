package serialization

import com.google.gson.Gson

/**
 * One shared Gson with default settings; callers needing extra adapters derive from it with
 * newBuilder().
 */
object GsonHolder {

    private val instance: Gson by lazy { Gson() }

    @JvmStatic
    fun gson(): Gson = instance

    @JvmStatic
    fun getGson(): Gson = instance
}
