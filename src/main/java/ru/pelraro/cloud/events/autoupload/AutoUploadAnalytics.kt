/*
 * Builds analytics event packets for auto-upload settings, uploads and promo surfaces, and hands
 * each one to reportPacket. Most event methods also attach a RadarVisitor specification through
 * specify. The private extension helpers fill that specification with a type, an id and sometimes
 * the same params map the event carries. The plashka, promo and info-plate methods send only the
 * shared defaultParams and attach no visitor specification. The upload start, summary and error
 * methods read the session state from Preferences and the network type from ConnectionInfo each
 * time they are called. The nested enums supply the source and toggle values that are written into
 * the params.
 */
package ru.pelraro.cloud.events.autoupload

import android.content.Context

import app.network6.ConnectionInfo
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.eventPacket
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.utils.Preferences

object AutoUploadAnalytics {

    /**
     * A getter, so a new map is built on every access. Every banner-style event below sends this
     * single "name" entry.
     */
    private val defaultParams: Map<String, String>
        get() = mapOf(
            "name" to "mnz_enabled_unlimited_upload"
        )

    /**
     * Both the event name and the visitor id depend on whether the source is one of the two upload
     * SDK values. For example, ON_DEINIT_UPLOAD_SDK yields
     * "event_sidebar_setting_autoupload_sdk_switch" with id "sdk_switch", while GALLERY yields
     * "event_sidebar_setting_autoupload_click" with id "click". The source is reported by its enum
     * name, so GALLERY is sent as "GALLERY".
     */
    @JvmStatic
    fun logAutoUploadSwitch(oldValue: Boolean, newValue: Boolean, tumbler: TUMBLER, source: AutoUploadSource, sourceFrom: String?) {
        val event = when (source) {
            AutoUploadSource.ON_TRANSFER_TO_UPLOAD_SDK,
            AutoUploadSource.ON_DEINIT_UPLOAD_SDK -> {
                "event_sidebar_setting_autoupload_sdk_switch"
            }

            else -> "event_sidebar_setting_autoupload_click"
        }
        val type = when (source) {
            AutoUploadSource.ON_TRANSFER_TO_UPLOAD_SDK,
            AutoUploadSource.ON_DEINIT_UPLOAD_SDK -> {
                "sdk_switch"
            }

            else -> "click"
        }
        reportPacket(
            eventPacket(
                event,
                buildMap<String, String> {
                    // The string templates turn the booleans into "true" or "false". The tumbler's
                    // toString gives its constant name, because TUMBLER does not override
                    // toString.
                    put("now", "$newValue")
                    put("last", "$oldValue")
                    put("name_tumblers", tumbler.toString())
                    put("source", source.name)

                    // When sourceFrom is null, the "source_from" key is left out entirely rather
                    // than sent as an empty value.
                    sourceFrom?.let { put("source_from", it) }
                }
            ).specify(RadarVisitor::class) {
                specifySidebar(type)
            }
        )
    }

    /**
     * Gives the switch event its visitor type. The id is the "click" or "sdk_switch" value chosen
     * by the caller.
     */
    private fun RadarVisitor.specifySidebar(type: String) {
        setType("sidebar_setting_autoupload")
        setIds(type)
    }

    /**
     * Each upload helper receives the same params map that was given to eventPacket, so the event
     * and its visitor specification carry identical fields.
     */
    private fun RadarVisitor.specifyUploadError(params: Map<String, String>) {
        setType("autoupload")
        setIds("file-upload-error")
        setParams(params)
    }

    private fun RadarVisitor.specifyUploadStart(params: Map<String, String>) {
        setType("autoupload")
        setIds("file-upload-start")
        setParams(params)
    }

    private fun RadarVisitor.specifyOpen() {
        setType("autoupload")
        setIds("open")
    }

    private fun RadarVisitor.specifyChangeSettings() {
        setType("autoupload")
        setIds("change_settings")
    }

    private fun RadarVisitor.specifyUploadSummary(params: Map<String, String>) {
        setType("autoupload")
        setIds("file-upload-summary")
        setParams(params)
    }

    /**
     * Unlike logAutoUploadSwitch, this method reports the source by its description string and the
     * tumbler by its name. For example, TRANSFER_ACCOUNT is sent as
     * "transfer_account_from_google".
     */
    @JvmStatic
    fun logSettingChange(oldValue: Boolean, newValue: Boolean, tumbler: TUMBLER, source: AutoUploadSwitchSource) {
        reportPacket(
            eventPacket(
                "event_autoupload_change_settings",
                mapOf(
                    "previous_value" to oldValue.toString(),
                    "current_value" to newValue.toString(),
                    "source" to source.description,
                    "name_tumblers" to tumbler.name
                )
            ).specify(RadarVisitor::class) { specifyChangeSettings() }
        )
    }

    fun logUploadSummary(
        isHash: Boolean,
        context: Context,
        uploadTypeParam: String,
        isUnlimitedAutoParam: Boolean,
        hash: String,
        fileSize: Long,
        uploadTime: Long,
        extension: String
    ) {
        // first_session is "true" when Preferences reports no active session at the moment the
        // event is logged.
        val firstSession = !Preferences.getInstance().hasActiveSession()
        // is_unique is the negation of isHash, so isHash = true gives "false". autoupload_version
        // is fixed at "Old". connection_type is looked up from the context on each call.
        val params = mapOf(
            "first_session" to firstSession.toString(),
            "autoupload_version" to "Old",
            "upload_type" to uploadTypeParam,
            "upload_time" to uploadTime.toString(),
            "is_unlimited_auto" to isUnlimitedAutoParam.toString(),
            "is_unique" to (!isHash).toString(),
            "hash" to hash,
            "file_size" to fileSize.toString(),
            "connection_type" to ConnectionInfo.getNetworkType(context).getCode(),
            "extension" to extension
        )
        reportPacket(
            eventPacket("event_autoupload_file_upload_summary", params)
                .specify(RadarVisitor::class) { specifyUploadSummary(params) }
        )
    }

    fun logUploadStart(
        context: Context,
        uploadTypeParam: String,
        isUnlimitedAutoParam: Boolean,
        isHash: Boolean,
        uploadResumed: Boolean,
        hash: String,
        fileSize: Long,
        extension: String
    ) {
        val firstSession = !Preferences.getInstance().hasActiveSession()
        // Uses the same keys as the summary except upload_time, and adds upload_resumed.
        val params = mapOf(
            "first_session" to firstSession.toString(),
            "autoupload_version" to "Old",
            "upload_type" to uploadTypeParam,
            "is_unique" to (!isHash).toString(),
            "upload_resumed" to uploadResumed.toString(),
            "is_unlimited_auto" to isUnlimitedAutoParam.toString(),
            "hash" to hash,
            "file_size" to fileSize.toString(),
            "connection_type" to ConnectionInfo.getNetworkType(context).getCode(),
            "extension" to extension
        )
        reportPacket(
            eventPacket("event_autoupload_file_upload_start", params)
                .specify(RadarVisitor::class) { specifyUploadStart(params) }
        )
    }

    fun logUploadError(
        context: Context,
        uploadTypeParam: String,
        isUnlimitedAutoParam: Boolean,
        hash: String,
        isHash: Boolean,
        fileSize: Long,
        extension: String,
        errorName: String
    ) {
        val firstSession = !Preferences.getInstance().hasActiveSession()
        // Uses the summary keys except upload_time, and adds the caller-supplied error_name.
        val params = mapOf(
            "first_session" to firstSession.toString(),
            "autoupload_version" to "Old",
            "upload_type" to uploadTypeParam,
            "is_unlimited_auto" to isUnlimitedAutoParam.toString(),
            "is_unique" to (!isHash).toString(),
            "hash" to hash,
            "error_name" to errorName,
            "file_size" to fileSize.toString(),
            "connection_type" to ConnectionInfo.getNetworkType(context).getCode(),
            "extension" to extension
        )
        reportPacket(
            eventPacket("event_autoupload_file_upload_error", params)
                .specify(RadarVisitor::class) { specifyUploadError(params) }
        )
    }

    fun logOpen(
        sourceFrom: String
    ) {
        // The only field is the caller's sourceFrom, which is non-null here, unlike in
        // logAutoUploadSwitch.
        reportPacket(
            eventPacket(
                "event_autoupload_open",
                mapOf(
                    "source_from" to sourceFrom,
                )
            ).specify(RadarVisitor::class) { specifyOpen() }
        )
    }

    /**
     * Like the other plashka, promo and info-plate methods below, this sends only the event name
     * and defaultParams, with no visitor specification.
     */
    fun logSidebarPlashkaShow() {

        reportPacket(
            eventPacket("event_sidebar_setting_autoupload_plashka_show", defaultParams)
        )
    }

    fun logSidebarPlashkaClick() {

        reportPacket(
            eventPacket("event_sidebar_setting_autoupload_plashka_click", defaultParams)
        )
    }

    fun logSidebarPlashkaClose() {

        reportPacket(
            eventPacket("event_sidebar_setting_autoupload_plashka_close", defaultParams)
        )
    }

    fun logLongPlashkaShow() {

        reportPacket(
            eventPacket("event_setting_autoupload_long_plashka_show", defaultParams)
        )
    }

    fun logLongPlashkaClick() {

        reportPacket(
            eventPacket("event_setting_autoupload_long_plashka_click", defaultParams)
        )
    }

    fun logLongPlashkaClose() {

        reportPacket(
            eventPacket("event_setting_autoupload_long_plashka_close", defaultParams)
        )
    }

    fun logLongPlashkaHide() {

        reportPacket(
            eventPacket("event_setting_autoupload_long_plashka_hide", defaultParams)
        )
    }

    fun logLongPlashkaReveal() {

        reportPacket(
            eventPacket("event_setting_autoupload_long_plashka_reveal", defaultParams)
        )
    }

    fun trackPromoBannerShown() {

        reportPacket(
            eventPacket("event_setting_autoupload_promo_show", defaultParams)
        )
    }

    fun trackPromoCloseClick() {

        reportPacket(
            eventPacket("event_setting_autoupload_promo_close", defaultParams)
        )
    }

    fun trackPromoBillingClick() {

        reportPacket(
            eventPacket("event_setting_autoupload_promo_click", defaultParams)
        )
    }

    fun trackPromoTertiaryAction() {

        reportPacket(
            eventPacket("event_setting_autoupload_promo_tertiary_action", defaultParams)
        )
    }

    fun trackPromoQuaternaryAction() {

        reportPacket(
            eventPacket("event_setting_autoupload_promo_quaternary_action", defaultParams)
        )
    }

    fun trackInfoPlateShown() {

        reportPacket(
            eventPacket("event_setting_autoupload_info_plate_show", defaultParams)
        )
    }

    fun trackInfoPlateCloseClick() {

        reportPacket(
            eventPacket("event_setting_autoupload_info_plate_close", defaultParams)
        )
    }

    fun trackInfoPlateBillingClick() {

        reportPacket(
            eventPacket("event_setting_autoupload_info_plate_click", defaultParams)
        )
    }

    /**
     * description is the string that logSettingChange sends as "source", and it can differ from
     * the constant's name. For example, DIV_KIT_PROMO is sent as "evsanix_promo".
     */
    enum class AutoUploadSwitchSource(
        val description: String
    ) {
        ONBOARDING("onboarding"),
        TRANSFER_ACCOUNT("transfer_account_from_google"),
        ALBUMS("albums_emptystate"),
        GALLERY("gallery_emptystate"),
        FILES("files_emptystate"),
        NEW_GALLERY_INFO_BLOCK("new_gallery_infoblock"),
        SEARCH("search_emptystate"),
        PERMISSION_RESULT("unlimited_upload_gallery_infoblock"),
        ASK_BOTTOM_SHEET_DEEPLINK("marketing_popup"),
        TURN_OFF_FLOW("autoupload_disable_flow"),
        AUTOUPLOAD_SETTINGS("settings"),
        RESTORE_ON_LOGIN("RESTORE_ON_LOGIN"),
        NATIVE_CLEANUP("device_cleaner_emptystate"),
        NATIVE_CLEANUP_BANNER("device_cleaner_banner"),
        CLEANUP_SECTION("cleanup_section_emptystate"),
        VIEWER("promo_banner_local_docs_viewer"),
        STORIES_LIST_EMPTY_SCREEN("stories_emptystate"),
        UNLIMITED_UPLOAD_AFTER_PAY("unlimited_upload_promo_splash_for_paying_users"),
        DIV_KIT_PROMO("evsanix_promo"),
        SYNOLIO_SPLASH_DEEPLINK("deeplink"),
        SPLASH_PERMISSION("promo_with_media_permission"),
        SETTINGS_SYNC("settings_sync")
    }

    // The display name is passed to the constructor but not stored
    enum class AutoUploadSource(sourceName: String) {
        ONBOARDING("Onboarding"),
        TRANSFER_ACCOUNT("Transfer Account"),
        QUICKSETTINGS_AUTOUPLOAD("QuickSettings"),
        ALBUMS("Albums"),
        GALLERY("Gallery"),
        FILES("Files"),
        NEW_GALLERY_INFO_BLOCK("New gallery info block"),
        SEARCH("Search"),
        SWITHCED_OFF_DIALOG("Swithced off dialog"),
        PERMISSION_RESULT("Permission result"),
        ASK_BOTTOM_SHEET_DEEPLINK("Ask bottom sheet deeplink"),
        TURN_OFF_FLOW_SOMETHING_WRONG("Turn off flow something wrong"),
        TURN_OFF_FLOW_TURNED_OFF("Turn off flow turned off"),
        AUTOUPLOAD_SETTINGS("Auto upload settings"),
        NATIVE_CLEANUP("Native cleanup"),
        CLEANUP_SECTION("Cleanup section"),
        OFF_FOR_BIZ_CORP_ON_LOGIN("Auto off for biz corp 7899"),
        VIEWER("Viewer"),
        NONE("NONE"),
        RESTORE_ON_LOGIN("RESTORE_ON_LOGIN"),
        TURN_OFF_FLOW_EXPERIMENTAL("Turn off flow experimental"),
        /**
         * These two values are the only ones that make logAutoUploadSwitch send the SDK event name
         * and the "sdk_switch" id.
         */
        ON_DEINIT_UPLOAD_SDK("ON_DEINIT_UPLOAD_SDK"),
        ON_TRANSFER_TO_UPLOAD_SDK("ON_TRANSFER_TO_UPLOAD_SDK"),
        AUTO_ENABLE_AFTER_INC("AUTO_ENABLE_AFTER_INC"),
        STORIES_LIST_EMPTY_SCREEN("Stories list empty screen"),
        AUTOUPLOAD_MENU_ACC("Profile screen entry point"),
        SETTINGS_SCREEN("Settings screen"),
        UNLIMITED_UPLOAD_AFTER_PAY("Unlimited upload after pay promo"),
        DIV_KIT_PROMO("EvsaNix promo"),
        SYNOLIO_SPLASH_DEEPLINK("Synolio splash deeplink"),
        SPLASH_PERMISSION("SPLASH_PERMISSION"),
        SETTINGS_SYNC("settings_sync")
    }

    /**
     * Identifies which toggle changed. Both logging methods send these as the plain constant
     * names, whether through name or toString.
     */
    enum class TUMBLER {
        AUTOUPLOAD_GENERAL,
        AUTOUPLOAD_SPEED_UP,
        AUTOUPLOAD_WIFI_ONLY,
        AUTOUPLOAD_PHOTO_WIFI_ONLY,
        AUTOUPLOAD_VIDEO_WIFI_ONLY,
        AUTOUPLOAD_PHOTO,
        AUTOUPLOAD_VIDEO,
    }
}
