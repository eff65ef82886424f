/*
 * Sends upload errors to the reporting library as a named event whose parameters hold the
 * exception class, its message and the source.
 */
package team.vk.cloud.upload.impl.data

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.upload.api.data.UploadAnalytics

internal class UploadAnalyticsImpl : UploadAnalytics {

    override fun logError(
        exception: Exception, source: UploadAnalytics.Source
    ) {
        // The class name falls back to unknown when it has no qualified name, as for anonymous
        // classes, and a null message becomes an empty string.
        val params = buildMap {
            put("type", exception::class.qualifiedName ?: "unknown")
            put("message", exception.message.orEmpty())
            put("source", source.name)
        }

        // The same params map feeds both the named event and its radar-specific settings.
        reportPacket(
            namedWithParams(name = "event_sdkautoupload_error", params = params).specify(RadarVisitor::class) {
                setType("sdkautoupload")
                setIds("error")
                setParams(params)
            }
        )
    }
}
