/*
 * A Gson helper that returns the member named memberName of a JSON object as a string; json and
 * memberName are the only parameters it reads.
 */
package app.hash

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement

object JsonHelper {

    @JvmStatic
    fun getString(json: JsonElement, typeOf: String, context: JsonDeserializationContext, typeName: String, memberName: String): String {
        val asJsonObject = json.asJsonObject
        val jsonString = asJsonObject.get(memberName)
        return jsonString.asString
    }

}
