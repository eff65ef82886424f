/*
 * Sends cleanup analytics through reportPacket as an AnalyticsSender2: send forwards a name and
 * params unchanged, and track adds radar fields. It also maps each CleanupAutoUploadPlace to the
 * auto-upload source enums, where EMPTY_STATE becomes CLEANUP_SECTION in both and BANNER becomes
 * NATIVE_CLEANUP or NATIVE_CLEANUP_BANNER.
 */
package reporting.cleanup

import app.analytics6.AnalyticsSender2
import app.analytics6.CleanupRadarParams
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.cleanup.api.autoupload.CleanupAutoUploadPlace
import javax.inject.Inject

class CleanupAnalyticsReporter @Inject constructor() : AnalyticsSender2 {

    /**
     * No radar specification is added, so these packets carry only the name and the given params.
     */
    override fun send(name: String, params: Map<String, String>) {
        reportPacket(namedWithParams(name, params))
    }

    /**
     * Same packet as send, with the radar params (t, i) copied into type and ids.
     */
    override fun track(name: String, params: Map<String, String>, radarParams: CleanupRadarParams) {
        reportPacket(
            namedWithParams(name, params).specify(RadarVisitor::class) {
                setType(radarParams.t)
                setIds(radarParams.i)
            }
        )
    }

    /**
     * The when has no else branch, so a new CleanupAutoUploadPlace value will not compile until it
     * is mapped here and in toAutoUploadSwitchSource.
     */
    fun toAutoUploadSource(place: CleanupAutoUploadPlace): AutoUploadAnalytics.AutoUploadSource {
        return when (place) {
            CleanupAutoUploadPlace.EMPTY_STATE -> AutoUploadAnalytics.AutoUploadSource.CLEANUP_SECTION
            CleanupAutoUploadPlace.BANNER -> AutoUploadAnalytics.AutoUploadSource.NATIVE_CLEANUP
        }
    }

    fun toAutoUploadSwitchSource(place: CleanupAutoUploadPlace): AutoUploadAnalytics.AutoUploadSwitchSource {
        return when (place) {
            CleanupAutoUploadPlace.EMPTY_STATE -> AutoUploadAnalytics.AutoUploadSwitchSource.CLEANUP_SECTION
            CleanupAutoUploadPlace.BANNER -> AutoUploadAnalytics.AutoUploadSwitchSource.NATIVE_CLEANUP_BANNER
        }
    }
}
