/*
 * Turns each VpnAnalytics event into a named packet of string parameters and passes it to
 * reportPacket. Booleans become "1" or "0" and the probability is formatted to one decimal place.
 * The detect, alert-show and alert-click events are wrapped by specifyAs for RadarVisitor, and its
 * lambda sets a type and ids through the private extensions. The parse-error event is sent without
 * that wrapping. Show and click share buildAlertParams, and click adds a button key.
 */
package team.vk.cloud.vpn.detect.impl.analytics

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics

/**
 * Реализация [VpnAnalytics] через отправку пакетов с `RadarVisitor.setType(...)` + `ids(...)`.
 */
internal class VpnAnalyticsImpl : VpnAnalytics {

    /**
     * Sends "vpn_detect" with all nine arguments as string parameters, tagged with radar type
     * "vpn" and ids "detect"; for example, isVpn=true, probability=0.76f and delayMs=500 give
     * is_vpn "1", vpn_probability "0.8" and vpn_throttle_delay_ms "500".
     */
    override fun trackVpnState(
        isVpn: Boolean,
        isVpnLocalDetect: Boolean,
        isVpnGeoIp: Boolean,
        probability: Float,
        isCheckEnabled: Boolean,
        vpnState: String,
        delayMs: Int,
        isWifi: Boolean,
        isBackground: Boolean,
    ) {
        reportPacket(
            specifyAs(
                namedWithParams(
                    name = "vpn_detect",
                    params = mapOf(
                        "is_vpn" to boolToString(isVpn),
                        "is_vpn_system" to boolToString(isVpnLocalDetect),
                        "is_vpn_geoip" to boolToString(isVpnGeoIp),
                        "vpn_probability" to probability.fmt1(),
                        "vpn_check_enabled" to boolToString(isCheckEnabled),
                        "vpn_state" to vpnState,
                        "vpn_throttle_delay_ms" to delayMs.toString(),
                        "is_wifi" to boolToString(isWifi),
                        "is_background" to boolToString(isBackground),
                    ),
                ),
                RadarVisitor::class,
            ) { detectVpnSpec() },
        )
    }

    /**
     * Sends "alert_vpn_show" with the shared alert parameters, tagged with radar type "alert_vpn"
     * and ids "show".
     */
    override fun trackAlertVpnShow(
        format: String,
        triggerAction: String?,
        screen: String,
        language: String,
        isSuccess: Boolean,
        probability: Float,
        vpnState: String,
        delayMs: Int,
    ) {
        reportPacket(
            specifyAs(
                namedWithParams(
                    name = "alert_vpn_show",
                    params = buildAlertParams(
                        format = format,
                        triggerAction = triggerAction,
                        screen = screen,
                        language = language,
                        isSuccess = isSuccess,
                        probability = probability,
                        vpnState = vpnState,
                        delayMs = delayMs,
                    ),
                ),
                RadarVisitor::class,
            ) { showAlertVpnSpec() },
        )
    }

    /**
     * Uses the same parameters as the show event plus "button"; buildAlertParams never writes that
     * key, so the map plus only adds an entry. The event is tagged "alert_vpn"/"click".
     */
    override fun trackAlertVpnClick(
        format: String,
        triggerAction: String?,
        button: String,
        screen: String,
        language: String,
        isSuccess: Boolean,
        probability: Float,
        vpnState: String,
        delayMs: Int,
    ) {
        reportPacket(
            specifyAs(
                namedWithParams(
                    name = "alert_vpn_click",
                    params = buildAlertParams(
                        format = format,
                        triggerAction = triggerAction,
                        screen = screen,
                        language = language,
                        isSuccess = isSuccess,
                        probability = probability,
                        vpnState = vpnState,
                        delayMs = delayMs,
                    ) + mapOf("button" to button),
                ),
                RadarVisitor::class,
            ) { clickAlertVpnSpec() },
        )
    }

    /**
     * Not wrapped in specifyAs, so no radar type or ids are set; the error text falls back to
     * toString when the exception has no message, which keeps the value non-null.
     */
    override fun trackParseError(listType: String, exception: Throwable) {
        reportPacket(
            namedWithParams(
                name = "vpn_detect_parse_error",
                params = mapOf(
                    "list_type" to listType,
                    "error" to (exception.message ?: exception.toString()),
                ),
            ),
        )
    }

    /**
     * Called inside the specifyAs lambdas, whose RadarVisitor receiver lets them be invoked
     * unqualified; each of the three gives its event a distinct type/ids pair.
     */
    private fun RadarVisitor.showAlertVpnSpec() {
        setType("alert_vpn")
        setIds("show")
    }

    private fun RadarVisitor.clickAlertVpnSpec() {
        setType("alert_vpn")
        setIds("click")
    }

    private fun RadarVisitor.detectVpnSpec() {
        setType("vpn")
        setIds("detect")
    }

    /**
     * Builds seven entries, or eight when triggerAction is given; a null triggerAction leaves out
     * the trigger_action key rather than sending an empty value.
     */
    private fun buildAlertParams(
        format: String,
        triggerAction: String?,
        screen: String,
        language: String,
        isSuccess: Boolean,
        probability: Float,
        vpnState: String,
        delayMs: Int,
    ): Map<String, String> = buildMap {
        put("format", format)
        if (triggerAction != null) put("trigger_action", triggerAction)
        put("screen", screen)
        put("language", language)
        put("is_success", boolToString(isSuccess))
        put("vpn_probability", probability.fmt1())
        put("vpn_state", vpnState)
        put("vpn_throttle_delay_ms", delayMs.toString())
    }

    /** bool → "1"/"0". */
    private fun boolToString(value: Boolean): String = if (value) "1" else "0"

    /**
     * String.format uses the default locale, so the decimal separator may be a comma; for example,
     * 1.0f becomes "1.0" or "1,0".
     */
    private fun Float.fmt1(): String = "%.1f".format(this)
}
