/*
 * Turns navigation, sidebar, sharing, collage and settings actions into analytics events, and maps
 * integer codes to event labels. Most methods build a small string map and hand it to the private
 * track, which logs the event at debug level and forwards it to BaseAnalytics, but only when
 * EspressoDetector.isEspressoAvailable() returns false. reportDocumentsOpen and reportGalleryOpen
 * instead send a packet through reportPacket with a RadarVisitor specification, and that path is
 * not gated by the detector. The object keeps no state, so its methods can be called in any order.
 */
package ru.pelraro.cloud.analytics

import app.vpn.vpnAnalyticsFull
import team.vk.cloud.core.utils.EspressoDetector
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import vk.team.cloud.logger.facade.CloudLogger

@Suppress("unused")
object NavigationAnalytics {

    /**
     * JvmStatic exposes this method to Java callers as a static method on NavigationAnalytics, so
     * they need not go through INSTANCE.
     */
    @JvmStatic
    fun logAlbumsMapOpen(countCountry: Int) {
        track("menu_albums", "open_albums_map", mapOf("count_country" to countCountry.toString()))
    }

    /**
     * Every non-packet event goes through here. The event name is eventGroup and event joined by
     * an underscore, and data may be null for events that carry no parameters.
     */
    private fun track(eventGroup: String, event: String, data: Map<String, String>? = null) {
        // When the detector reports true, the event is neither logged nor sent.
        if (!EspressoDetector.isEspressoAvailable()) {
            // A null data map prints as the text null, so closeSidebar logs "sidebar_close null".
            // With data it prints each entry as key=value, for example "sidebar_open_section
            // section=albums".
            log("${eventGroup}_$event ${data?.entries?.joinToString()}")
            BaseAnalytics.logEventWithMap(eventGroup, event, data)
        }
    }

    private fun log(message: String) {
        CloudLogger.debug("[NavigationAnalytics]") { message }
    }

    fun reportDocumentsOpen(vpnRepository: VpnRepository, installSource: String) {

        // The VPN analytics entries go in first, so an install_source key coming from them is
        // overwritten by the installSource argument.
        val params = buildMap {
            putAll(vpnRepository.vpnAnalyticsFull())
            put("install_source", installSource)
        }

        // The same params map is passed both as the packet's parameters and to the RadarVisitor
        // specification, so both carry identical keys and values.
        reportPacket(
            namedWithParams(
                name = "event_menu_documents_open",
                params = params
            ).specify(RadarVisitor::class) {
                setType("menu_documents")
                setIds("open")
                setParams(params)
            }
        )
    }

    fun openDocumentsSection(type: String) {
        track("menu_documents", "open_section", mapOf("type_album" to type, "level" to "2"))
    }

    /**
     * Built the same way as reportDocumentsOpen, but with the gallery event name and type. Changes
     * to one usually need mirroring in the other.
     */
    fun reportGalleryOpen(vpnRepository: VpnRepository, installSource: String) {

        val params = buildMap {
            putAll(vpnRepository.vpnAnalyticsFull())
            put("install_source", installSource)
        }

        reportPacket(
            namedWithParams(
                name = "event_menu_gallery_open",
                params = params
            ).specify(RadarVisitor::class) {
                setType("menu_gallery")
                setIds("open")
                setParams(params)
            }
        )
    }

    fun openGeneralAccessSection(generalAccessSection: String) {
        track("sidebar_general_access", "open_section", mapOf("section" to generalAccessSection))
    }

    fun openSettingsSection(settingsSection: String) {
        track("sidebar_setting", "open_section", mapOf("section" to settingsSection))
    }

    fun trackBucketsSelected(place: String) {
        track("sidebar_setting", "autoupload_buckets_selected", mapOf("place" to place))
    }

    fun openSidebarSection(sidebarSection: String) {
        openSidebarSectionWith(sidebarSection)
    }

    /**
     * additionalParams defaults to an empty map, so openSidebarSection sends only the section
     * entry.
     */
    fun openSidebarSectionWith(sidebarSection: String, additionalParams: Map<String, String> = mapOf()) {
        // The section value is lowercased first. Map plus lets later entries win, so an
        // additionalParams entry keyed "section" replaces the lowercased value. For example,
        // "Albums" with no extras becomes section=albums.
        track("sidebar", "open_section", mapOf("section" to sidebarSection.toLowerCaseUs()) + additionalParams)
    }

    fun openSidebarWithAutoUploadIndicator(isNeedToShowAvatarAutoUploadTurnedOffIndicator: Boolean?) {
        // A null flag produces an empty map, so "sidebar_open" is sent with no parameters. true
        // maps to "on" and false maps to "off".
        val map: Map<String, String> = isNeedToShowAvatarAutoUploadTurnedOffIndicator?.let {
            mapOf("autoupload_indicator_status" to if (it) "on" else "off")
        } ?: mapOf()
        track("sidebar", "open", map)
    }

    fun shareCollage(place: String) {
        track("sharing", "collage", mapOf("place" to place))
    }

    fun shareMap(countCountry: Int) {
        track("sharing", "map", mapOf("count_country" to countCountry.toString()))
    }

    fun clickBucket(bucketEvent: String) {
        track("sidebar_backet", "click", mapOf("event" to bucketEvent))
    }

    fun appendDocuments() {
        track("menu_documents", "append")
    }

    fun appendMoreDocuments(typeAppend: String) {
        track("menu_documents", "append_more", mapOf("type_append" to typeAppend))
    }

    fun appendFiles() {
        track("menu_files", "append")
    }

    fun appendMoreFiles(typeAppend: String) {
        track("menu_files", "append_more", mapOf("type_append" to typeAppend))
    }

    fun closeSidebar() {
        track("sidebar", "close")
    }

    fun createCollage(place: String) {
        track("collage", "create", mapOf("place" to place))
    }

    fun editCollage(place: String) {
        track("collage", "edit", mapOf("place" to place))
    }

    /**
     * Any code not listed, including 0 or a combination of listed values, falls through to
     * "undefined".
     */
    fun albumTypeName(albumType: Int): String {
        return when (albumType) {
            1 -> "favourite"
            2 -> "video"
            8 -> "screenshots"
            64 -> "control"
            else -> "undefined"
        }
    }

    /**
     * Unlisted ids, such as 1, 5 or anything above 14, fall back to the generic "documents" label
     * rather than "undefined".
     */
    fun documentTypeName(id: Int): String {
        return when (id) {
            2 -> "driving_license"
            3 -> "international_passport"
            4 -> "taxpayer_identification_number"
            6 -> "passport"
            7 -> "vehicle_registration_document"
            8 -> "vehicle_title"
            9 -> "certificate"
            10 -> "individual_insurance_account_number"
            11 -> "bank_card"
            12 -> "health_insurance_policy"
            13 -> "birth_certificate"
            14 -> "invoice"
            else -> "documents"
        }
    }

    /**
     * Only 2 and 4 have labels. Every other value yields "undefined".
     */
    fun actionName(action: Int): String {
        return when (action) {
            2 -> "add_file"
            4 -> "take_photo"
            else -> "undefined"
        }
    }

    fun logFenraTixClick(source: String) {
        track("sidebar", "click", mapOf("section" to source))
    }

    fun clickAbout(sectionName: String) {
        track("sidebar_about", "click", mapOf("link" to sectionName))
    }

    fun chooseAutoUploadFolder(source: String) {
        track("sidebar_setting_autoupload", "choose_folder", mapOf("source" to source))
    }

    fun logDocRecTumblers(tumblerName: String, previousTumblerState: String, currentTumblerState: String) {
        track(
            "sidebar_setting_doc_rec", "click", mapOf("name_tumblers" to tumblerName,
                "last" to previousTumblerState, "now" to currentTumblerState)
        )
    }

    fun logFaceRecognitionTumblers(tumblerName: String, previousTumblerState: String, currentTumblerState: String) {
        track(
            "sidebar_setting_face_recognition", "click", mapOf("name_tumblers" to tumblerName,
                "last" to previousTumblerState, "now" to currentTumblerState)
        )
    }

    fun logNotificationTumblers(tumblerName: String, previousTumblerState: String, currentTumblerState: String) {
        track(
            "sidebar_setting_notification", "tumblers", mapOf("name_tumblers" to tumblerName,
                "last" to previousTumblerState, "now" to currentTumblerState)
        )
    }

    fun logPinCodeEvent(pinCodeEvent: String) {
        track("sidebar_setting_protection", "pin_code", mapOf("event" to pinCodeEvent))
    }

    fun logTimeBlock(lastTimeBlockEvent: String, currentTimeBlockEvent: String) {
        track(
            "sidebar_setting_protection", "time_block", mapOf("last" to lastTimeBlockEvent,
                "now" to currentTimeBlockEvent)
        )
    }

    fun logProtectionTumblers(tumblerName: String, previousTumblerState: String, currentTumblerState: String) {
        track(
            "sidebar_setting_protection", "tumblers", mapOf("name_tumblers" to tumblerName,
                "last" to previousTumblerState, "now" to currentTumblerState)
        )
    }

    fun openAlbumSection(vpnRepository: VpnRepository, subsection: String, level: Int) {

        // The VPN entries are added first, so the later type_album, level and type_create entries
        // override any same-named keys. Unlike the two report methods, this goes through track and
        // is therefore skipped when the detector reports true.
        val map = buildMap<String, String> {
            putAll(vpnRepository.vpnAnalyticsFull())
            put("type_album", subsection)
            put("level", level.toString())
            // type_create is always "auto", whatever the caller passes.
            put("type_create", "auto")
        }

        track("menu_albums", "open_section", map)
    }

    fun openCleanup(isNewCleanup: Boolean) {
        val section = if (isNewCleanup) {
            "cleanup_v2"
        } else {
            "cleanup_v1"
        }
        // This routes through openSidebarSectionWith, so it becomes the event
        // "sidebar_open_section" with section=cleanup_v2 or cleanup_v1. Lowercasing leaves these
        // values unchanged.
        openSidebarSectionWith(section)
    }
}
