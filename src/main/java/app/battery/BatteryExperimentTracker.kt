/*
 * Sends battery optimization experiment events through Analytics, and every call starts with the
 * same feature key. Show and result events carry the experiment id and source. Result events
 * differ only in their auto or force mode, and their boolean is sent as on or off.
 */
package app.battery

import ru.pelraro.cloud.analytics.Analytics

class BatteryExperimentTracker(private val analytics: Analytics) {

    private val feature = "optimization_battery"

    private fun Boolean.toOnOff() = if (this) "on" else "off"

    fun reportShow(experimentId: String, source: String) {
        analytics.trackWithRadarMethod(feature, "auto", experimentId, "show", source)
    }

    fun reportResult(experimentId: String, source: String, value: Boolean) {
        analytics.trackWithRadarMethod(
            feature,
            "auto",
            experimentId,
            "result",
            value.toOnOff(),
            source
        )
    }

    /**
     * Unlike the other reports, this one sends no experiment id or source.
     */
    fun reportLost(value: Boolean) {
        analytics.trackWithRadarMethod(feature, "lost_event", value.toOnOff())
    }

    fun reportForcedResult(experimentId: String, source: String, value: Boolean) {
        analytics.trackWithRadarMethod(
            feature,
            "force",
            experimentId,
            "result",
            value.toOnOff(),
            source
        )
    }
}
