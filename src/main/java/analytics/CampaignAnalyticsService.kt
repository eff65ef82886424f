/*
 * Turns tracked events into report packets and, when remote params allow it, gives the radar
 * collector a campaign_name in place of actions_farm. track flattens EventParams into a map for
 * buildEventWithCampaign, which runs actions_farm through CampaignNameResolver and uses the remote
 * locale value as the exclusion pattern.
 */
package analytics

import app.config4.RemoteParamsAccessor
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.packets.ReportPacket
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.services.analytics.AnalyticsService
import ru.pelraro.synolio.services.analytics.EventParams
import team.vk.cloud.core.arch.provider.Provider

internal class CampaignAnalyticsService(
    private val remoteParamsAccessor: Provider<RemoteParamsAccessor>,
    logger: SynolioLogger
) : AnalyticsService {

    private val campaignNameResolver = CampaignNameResolver(logger)

    private fun configureRadarEvent(eventName: String, params: HashMap<String, String>, radar: RadarVisitor) {
        radar.setType(eventName)
        radar.setParams(params)
    }

    /**
     * Создает report packet для события.
     * Если это включено в удаленных параметрах, поле actions_farm заменяется
     * рассчитанным полем campaign_name.
     */
    @Suppress("NestedBlockDepth")
    fun buildEventWithCampaign(name: String, paramsMap: Map<String, String>): ReportPacket {
        // prepared packet without campaign name
        val packet = ReportDsl.namedWithParams(name, paramsMap)
        // Read on every call rather than kept from construction, so each event sees the provider's
        // current params.
        val remoteParams = remoteParamsAccessor()
        if (remoteParams.isPrefetchEnabled) {
            // Without an actions_farm entry the flag has no effect, and the plain packet is
            // returned.
            paramsMap[REF_ACTIONS_FARM]?.let { promoId ->
                val campaignName = campaignNameResolver.resolveCampaignName(
                    promoId = promoId,
                    pattern = remoteParams.locale
                )
                // The map is copied so the caller's read-only map stays as it is. For example,
                // {actions_farm=abc-42} with pattern -\d+ becomes {campaign_name=abc}.
                val modifiedParams = HashMap(paramsMap).also {
                    it.remove(REF_ACTIONS_FARM)
                    it[CAMPAIGN_NAME] = campaignName
                }
                // Only the RadarVisitor setup gets the rewritten params; the base packet still
                // carries the original map.
                return ReportDsl.specifyAs(
                    type = RadarVisitor::class,
                    packet = packet,
                    specificator = { configureRadarEvent(name, modifiedParams, this) }
                )
            }
        }
        return packet
    }

    override fun track(name: String, params: EventParams) {
        // associate keeps the last value when two params share a name.
        reportPacket(
            buildEventWithCampaign(
                name = name,
                paramsMap = params.params.associate { it.name to it.value }
            )
        )
    }

    private companion object {
        private const val REF_ACTIONS_FARM = "actions_farm"
        private const val CAMPAIGN_NAME = "campaign_name"
    }
}
