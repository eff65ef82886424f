/*
 * Sends analytics events for the permission promo's splash, info splash and snackbar. Each public
 * method builds a string map with permission_type set to the enum's value, then passes one
 * ReportDsl.specify packet to reportPacket. The named event carries the map, and a private
 * RadarVisitor extension sets a type, an id and the same map. The class holds no state, so its
 * methods can be called in any order.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.PermissionPromoType

/**
 * Класс для отправки аналитики в промо запросе разрешений
 */
class PermissionRequestPromoAnalytics {

    fun sendClickInfoEvent(permissionType: PermissionPromoType) {
        // Example: PermissionPromoType.PUSH gives {permission_type=push}.
        val additional = buildMap { put("permission_type", permissionType.value) }
        reportPacket(
            ReportDsl.specify(ReportDsl.namedWithParams("event_splash_permission_click_info", additional), RadarVisitor::class) {
                specifySplashClickInfo(additional)
            }
        )
    }

    fun sendClickAllowInfoEvent(permissionType: PermissionPromoType) {
        val additional = buildMap { put("permission_type", permissionType.value) }
        reportPacket(
            ReportDsl.specify(ReportDsl.namedWithParams("event_splash_permission_info_click_allow", additional), RadarVisitor::class) {
                specifySplashInfoClickAllow(additional)
            }
        )
    }

    fun sendClickAllowEvent(permissionType: PermissionPromoType) {
        val additional = buildMap { put("permission_type", permissionType.value) }
        reportPacket(
            ReportDsl.specify(ReportDsl.namedWithParams("event_splash_permission_click_allow", additional), RadarVisitor::class) {
                specifySplashClickAllow(additional)
            }
        )
    }

    /**
     * This is the only event with a second parameter.
     */
    fun sendSnackbarShowEvent(permissionType: PermissionPromoType, permissionGranted: Boolean) {
        val additional = buildMap {
            put("permission_type", permissionType.value)
            // The Boolean becomes the text true or false, since the map holds strings only.
            put("permission_granted", permissionGranted.toString())
        }
        reportPacket(
            ReportDsl.specify(ReportDsl.namedWithParams("event_snackbar_permission_show", additional), RadarVisitor::class) {
                specifySnackbarShow(additional)
            }
        )
    }

    /**
     * Pairs with sendSplashInfoShowEvent: both use id show but differ in type, splash_permission
     * versus splash_permission_info.
     */
    fun sendSplashShowEvent(permissionType: PermissionPromoType) {
        val additional = buildMap { put("permission_type", permissionType.value) }
        reportPacket(
            ReportDsl.specify(ReportDsl.namedWithParams("event_splash_permission_show", additional), RadarVisitor::class) {
                specifySplashShow(additional)
            }
        )
    }

    fun sendSplashInfoShowEvent(permissionType: PermissionPromoType) {
        val additional = buildMap { put("permission_type", permissionType.value) }
        reportPacket(
            ReportDsl.specify(ReportDsl.namedWithParams("event_splash_permission_info_show", additional), RadarVisitor::class) {
                specifySplashInfoShow(additional)
            }
        )
    }

    /**
     * Each extension fixes the radar type and id for one event. The event name passed to
     * namedWithParams is set separately, so changing one does not change the other.
     */
    private fun RadarVisitor.specifySplashClickInfo(additional: Map<String, String>) {
        setType("splash_permission")
        setIds("click_info")
        setParams(additional)
    }

    private fun RadarVisitor.specifySplashInfoClickAllow(additional: Map<String, String>) {
        setType("splash_permission_info")
        setIds("click_allow")
        setParams(additional)
    }

    private fun RadarVisitor.specifySplashClickAllow(additional: Map<String, String>) {
        setType("splash_permission")
        setIds("click_allow")
        setParams(additional)
    }

    private fun RadarVisitor.specifySplashShow(additional: Map<String, String>) {
        setType("splash_permission")
        setIds("show")
        setParams(additional)
    }

    private fun RadarVisitor.specifySnackbarShow(additional: Map<String, String>) {
        setType("snackbar_permission")
        setIds("show")
        setParams(additional)
    }

    private fun RadarVisitor.specifySplashInfoShow(additional: Map<String, String>) {
        setType("splash_permission_info")
        setIds("show")
        setParams(additional)
    }
}
