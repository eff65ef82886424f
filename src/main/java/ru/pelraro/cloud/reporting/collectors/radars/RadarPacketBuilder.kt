/*
 * Turns a filled RadarVisitorImpl into the flat query map for one radar request, or Skipped when
 * the visitor has no type. Config keys p, aid and e are merged with v, t, i and dwh, a JSON string
 * holding the visitor's params plus session and bucket ids.
 */
package ru.pelraro.cloud.reporting.collectors.radars

import app.diagnostics.Logger2
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class RadarPacketBuilder(
    private val sessionId: String,
    private val configuration: RadarConfig,
    private val logger: Logger2
) {
    private fun baseParams() = buildMap {
        put("p", configuration.platform)
        put("aid", configuration.status)
        // An empty email omits the e key entirely rather than sending it blank.
        if (configuration.email.isNotEmpty()) {
            put("e", configuration.email)
        }
    }

    private fun encodeDwh(visitor: RadarVisitorImpl): String {
        // Later pairs win in map addition, so params containing sid or bid are overwritten by the
        // session and bucket ids.
        return (visitor.params + ("sid" to sessionId) + ("bid" to visitor.bucketId)).let {
            Json.encodeToString(it)
        }
    }

    fun build(visitor: RadarVisitorImpl): RenderResult {
        val id = visitor.i
        val type = visitor.t
        val version = visitor.v.toString()
        // Only an empty type skips; an empty id or a version of 0 is still rendered.
        if (type.isEmpty()) {
            logger.warn("RadarRenderer", " Radar will not be sent: t isEmpty ")
            return RenderResult.Skipped
        }

        return RenderResult.Rendered(
            baseParams() +
                    mapOf(
                        "v" to version,
                        "t" to type,
                        "i" to id,
                        "dwh" to encodeDwh(visitor),
                    )
        )

    }

    internal sealed class RenderResult {
        internal object Skipped : RenderResult()
        internal class Rendered(val requestParameters: Map<String, String>) : RenderResult()
    }
}
