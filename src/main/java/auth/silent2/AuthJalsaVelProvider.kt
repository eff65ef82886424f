/*
 * Holds one package entry with an optional hash and a weight, and converts it to and from org.json
 * objects under fixed upper-case keys. The array helpers apply the single-object conversions to
 * each element in order.
 */
package auth.silent2

import com.vk.core.util.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

data class AuthJalsaVelProvider(
    val appPackage: String,
    val appSha: String?,
    val weight: Int = 0,
) {
    companion object {

        /**
         * getString throws JSONException when APP_PACKAGE is missing; the other two keys do not
         * throw when absent, and WEIGHT falls back to 0.
         */
        fun JSONObject.fromJson(): AuthJalsaVelProvider = AuthJalsaVelProvider(
            appPackage = getString("APP_PACKAGE"),
            appSha = optString("APP_SHA"),
            weight = optInt("WEIGHT")
        )

        fun JSONArray.listFromJson(): List<AuthJalsaVelProvider> = buildList {
            for (i in 0 until this@listFromJson.length()) {
                this@listFromJson.getJSONObject(i).let { add(it.fromJson()) }
            }
        }

        fun List<AuthJalsaVelProvider>.toJsonArray(): JSONArray =
            JsonUtils.jsonArrayOf(map { it.toJson() })

        fun AuthJalsaVelProvider.toJson(): JSONObject = JSONObject()
            .put("APP_PACKAGE", appPackage)
            .put("APP_SHA", appSha)
            .put("WEIGHT", weight)
    }
}
