/*
 * Turns radar events into counter routes and posts them through the Perl radar service. Most
 * handlers build a dot-separated route that starts with a type prefix and post a counter request
 * for it. Dots and slashes inside each piece are replaced, so a piece stays a single level. The
 * simple event instead posts its name as a raw request.
 */
package ru.pelraro.cloud.analytics.radar.interactor

import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import radarrequest.counterRequest
import radarrequest.rawRequest
import ru.pelraro.cloud.analytics.radar.ArgsEvent
import ru.pelraro.cloud.analytics.radar.MapArgsEvent
import ru.pelraro.cloud.analytics.radar.ParamsEvent
import ru.pelraro.cloud.analytics.radar.RadarEventParams
import ru.pelraro.cloud.analytics.radar.`RadarEvents$BaseEvent` as BaseEvent
import ru.pelraro.cloud.analytics.radar.RadarMessage
import ru.pelraro.cloud.data.api.retrofit.radar.RadarServicePerl
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import vk.team.cloud.logger.facade.CloudLogger

internal class RadarPerlInteractor : RadarEventHandler {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RadarPerlInteractorEntryPoint {
        fun radarServicePerl(): RadarServicePerl
    }

    /**
     * Resolved through a Hilt entry point on the application instance when this object is built,
     * so the application must already be set up.
     */
    private val radarService: RadarServicePerl =
        EntryPoints.get(
            CloudBaseApplication.getInstance(),
            RadarPerlInteractorEntryPoint::class.java
        ).radarServicePerl()

    private val tag = "[RadarPerlInteractor]"
    private val eventRootPrefix = "cloud.android"
    private val eventPrefix = "$eventRootPrefix.event"
    private val errorPrefix = "$eventRootPrefix.error"
    /**
     * Sanitizing replaces both characters with underscores, e.g. "open.v2/x" becomes "open_v2_x".
     */
    private val separatorRegex = Regex("[./]")

    private fun prefixFor(eventType: BaseEvent.EventType): String =
        when (eventType) {
            BaseEvent.EventType.EVENT -> eventPrefix
            BaseEvent.EventType.ERROR -> errorPrefix
        }

    private fun sanitizeSegment(segment: String): String =
        segment.replace(separatorRegex, "_")
    private fun joinParams(params: Collection<String>): String =
        params.joinToString(".") { param -> sanitizeSegment(param) }
    private fun joinLevels(params: Array<out String>): String =
        params.joinToString(".") { level -> sanitizeSegment(level) }

    override suspend fun handleTyped(event: MapArgsEvent) {
        val prefix = prefixFor(event.type)
        val levels = event.args
        // With EVENT type and args ["screen", "open.v2"] the route is
        // "cloud.android.event.screen.open_v2"; empty args leave a trailing dot after the prefix.
        val route = buildString {
            append(prefix)
            append('.')
            append(joinLevels(levels))
        }
        radarService.postData(counterRequest(route to 1))
    }

    override suspend fun handleParented(event: RadarMessage) {
        // A null action or label adds nothing; category "files", no action and label "grid" give
        // "cloud.android.event.files.grid".
        val actionPart = event.action?.let { ".${sanitizeSegment(it)}" }.orEmpty()
        val labelPart = event.label?.let { ".${sanitizeSegment(it)}" }.orEmpty()
        val categoryPart = sanitizeSegment(event.category)
        val route = "${prefixFor(BaseEvent.EventType.EVENT)}.$categoryPart$actionPart$labelPart"
        radarService.postData(counterRequest(route to 1))
    }

    override suspend fun handleValues(event: ParamsEvent) {
        // The "dwh" entry is not part of the radar route.
        val params = event.params.filterKeys { it != "dwh" }.values
        // With no values the route would be only the prefix, so nothing is posted.
        if (params.isEmpty()) {
            CloudLogger.debug(RadarPerlInteractor::class.java.name) { "$tag no params skip" }
            return
        }

        val route = buildString {
            append(prefixFor(BaseEvent.EventType.EVENT))
            append('.')
            append(joinParams(params))
        }
        radarService.postData(counterRequest(route to 1))
    }

    override suspend fun handleMetric(event: ArgsEvent) {
        val route = buildString {
            append(prefixFor(event.type))
            append('.')
            append(joinLevels(event.args))
        }
        // Uses the event's amount, converted to Int, as the counter value instead of 1.
        radarService.postData(counterRequest(route to event.amount.toInt()))
    }

    override suspend fun handleSimple(event: RadarEventParams) {
        // A null name posts nothing; the name is sent as given, without a prefix or sanitizing.
        val route = event.name ?: return
        radarService.postData(rawRequest(route))
    }
}
