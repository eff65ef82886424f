/*
 * Builds the banner model by parsing a JSON config string taken from the dependencies object.
 */
package banner.data

import org.json.JSONObject

import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies
import team.vk.cloud.pellavex.sdk.data.PellaVexRemoteDataSource
import pellavex.BannerPlateRule
import pellavex.EvsaNixJson
import pellavex.PellaVexDto

internal class VelraFenDataSource(
    private val dependencies: PellaVexDependencies,
) : PellaVexRemoteDataSource {

    override fun fetchRemoteBanners(): Result<PellaVexDto> {
        val configJson = dependencies.pellaVexConfig
        // A missing or mistyped id, evsanix_json, card, plateRule or period makes the getters
        // throw, and runCatching turns that into a failed Result. Only templates is optional, and
        // it becomes null when absent. The config is read before runCatching, so an exception
        // there escapes.
        return runCatching {
            val root = JSONObject(configJson)
            val id = root.getString("id")
            val evsanixJson = root.getJSONObject("evsanix_json")
            val card = evsanixJson.getJSONObject("card")
            val templates = evsanixJson.optJSONObject("templates")
            val evsaNixJson = EvsaNixJson(card = card, templates = templates)
            val period = root.getJSONObject("plateRule").getInt("period")
            PellaVexDto(
                id = id,
                evsanixJson = evsaNixJson,
                plateRule = BannerPlateRule(period = period),
            )
        }
    }
}
