/*
 * Sends albums analytics through the reporting packets. Each event is reported twice: once as a
 * plain text packet, then as a named packet carrying its params. Product events are further
 * specified for the radar collector, and error events for the tracer collector.
 */
package ru.pelraro.cloud.albums.api

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.packets.withText
import ru.pelraro.cloud.reporting.report
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics

class AlbumsAnalyticsImpl : AlbumsAnalytics {
    private fun specifyProductEvent(
        type: String,
        action: String,
        radar: RadarVisitor
    ) {
        radar.setType(type)
        radar.setIds(action)
    }

    private fun specifyTechError(
        e: Throwable,
        category: String,
        tracer: TracerVisitor
    ) {
        tracer.setThrowable(e)
        tracer.setComponent(category)
    }

    /**
     * Category albums with action open gives event_albums_open. The radar packet gets category as
     * its type and action as its ids.
     */
    override fun logProductEvent(category: String, action: String, params: Map<String, String>) {
        val eventName = "event_${category}_${action}"
        withText("product event ${eventName} params: ${params}").report()
        specifyAs(namedWithParams(eventName, params), RadarVisitor::class) {
            specifyProductEvent(
                type = category,
                action = action,
                radar = this
            )
        }.report()
    }

    override fun logTechEvent(event: String, params: Map<String, String>) {
        withText("tech event ${event} params: ${params}").report()
        namedWithParams(event, params).report()
    }

    override fun logTechErrorEvent(event: String, e: Throwable, params: Map<String, String>) {
        // Adds the throwable's simple class name under error_name, replacing any caller value for
        // that key. For example, an IOException gives error_name=IOException.
        val params = params + mapOf("error_name" to e.javaClass.simpleName)
        withText("tech event ${event} params: ${params}").report()
        specifyAs(namedWithParams(event, params), TracerVisitor::class) {
            specifyTechError(
                e = e,
                category = event,
                tracer = this
            )
        }.report()
    }
}
