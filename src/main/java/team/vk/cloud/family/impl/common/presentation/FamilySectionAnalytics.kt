/*
 * Builds and reports the family section's analytics events, one method per user action, with no
 * fields or shared state, so the methods can be called in any order. Each method puts string
 * parameters into a map and wraps them into a packet with namedWithParams, or uses
 * namedWithDefaults when there are no parameters. Most methods then refine the packet for
 * RadarVisitor through specify, setting a type, usually ids, and often the same params, before
 * calling reportPacket. Boolean flags become "1" or "0" through the private toFlagString extension
 * at the end of the class.
 */
package team.vk.cloud.family.impl.common.presentation

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.family.api.domain.model.FakeFamilyDocumentsFolderClickSource
import team.vk.cloud.family.api.domain.model.PelriNexCreationSource

/**
 * Аналитические события семейной секции: переключение вкладок, промо-тултипы,
 * модалка создания папки, создание семейной папки и альбомов.
 */
class FamilySectionAnalytics {
    /** Показ промо-тултипа на секции. */
    fun trackFamilySectionPromoShow() {
        // Unlike the documents promo, this event takes no argument and always sends
        // is_family_member as "0".
        val eventName = "tooltip_section_family_promo_show"
        val params = mapOf(
            "name" to "section_family",
            "is_family_member" to "0"
        )

        // The same params map goes into both the named packet and setParams, so the named event
        // and the Radar event carry the same keys and values.
        namedWithParams(eventName, params)
            .specify<RadarVisitor> {
                // In the Radar event, the type "tooltip" is the same for show and click, and only
                // the ids value ("show" or "click") tells them apart.
                setType("tooltip")
                setIds("show")
                setParams(params)
            }
            .reportPacket()
    }

    /** Клик по промо-тултипу на секции. */
    fun trackFamilySectionPromoClick() {
        // This mirrors trackFamilySectionPromoShow and uses the same fixed params; only the event
        // name and the Radar id differ.
        val eventName = "tooltip_section_family_promo_click"
        val params = mapOf(
            "name" to "section_family",
            "is_family_member" to "0"
        )

        namedWithParams(eventName, params)
            .specify<RadarVisitor> {
                setType("tooltip")
                setIds("click")
                setParams(params)
            }
            .reportPacket()
    }

    /** Показ промо-тултипа под секционной кнопкой календаря. */
    fun trackSectionCalendarTooltipShow(isFamilyMember: Boolean) {
        // The event name is shared with trackCalendarButtonTooltipShow, so only the name param
        // separates this section calendar tooltip from the calendar button tooltip.
        val eventName = "event_tooltip_show"
        // The name param encodes membership: true gives "family_section_calendar_with_fam_sub",
        // and false gives "family_section_calendar_without_fam_sub".
        val params = mapOf("name" to if (isFamilyMember) "family_section_calendar_with_fam_sub" else "family_section_calendar_without_fam_sub")

        namedWithParams(eventName, params)
            .specify<RadarVisitor> {
                setType("tooltip")
                setIds("show")
                setParams(params)
            }
            .reportPacket()
    }

    /** Закрытие промо-тултипа под секционной кнопкой календаря. */
    fun trackSectionCalendarTooltipClose(isFamilyMember: Boolean) {
        // The close event uses the same name values as the show event, and the Radar id "close"
        // marks the action.
        val eventName = "event_tooltip_close"
        val params = mapOf("name" to if (isFamilyMember) "family_section_calendar_with_fam_sub" else "family_section_calendar_without_fam_sub")

        namedWithParams(eventName, params)
            .specify<RadarVisitor> {
                setType("tooltip")
                setIds("close")
                setParams(params)
            }
            .reportPacket()
    }

    /** Клик по промо-тултипу под секционной кнопкой календаря. */
    fun trackSectionCalendarTooltipClick(isFamilyMember: Boolean) {
        // The click event has the same shape as the show and close events; only the event name and
        // the id "click" change.
        val eventName = "event_tooltip_click"
        val params = mapOf("name" to if (isFamilyMember) "family_section_calendar_with_fam_sub" else "family_section_calendar_without_fam_sub")

        namedWithParams(eventName, params)
            .specify<RadarVisitor> {
                setType("tooltip")
                setIds("click")
                setParams(params)
            }
            .reportPacket()
    }

    /** Показ тултипа у кнопки семейного календаря. */
    fun trackCalendarButtonTooltipShow(isFamilyMember: Boolean) {
        val eventName = "event_tooltip_show"
        // The event names match the section calendar methods, and the name prefix
        // "family_calendar_button" is what distinguishes these events.
        val params = mapOf("name" to if (isFamilyMember) "family_calendar_button_with_fam_sub" else "family_calendar_button_without_fam_sub")

        namedWithParams(eventName, params)
            .specify<RadarVisitor> {
                setType("tooltip")
                setIds("show")
                setParams(params)
            }
            .reportPacket()
    }

    /** Закрытие тултипа у кнопки семейного календаря. */
    fun trackCalendarButtonTooltipClose(isFamilyMember: Boolean) {
        val eventName = "event_tooltip_close"
        // As in the show event, the flag chooses between the "with_fam_sub" and "without_fam_sub"
        // name values.
        val params = mapOf("name" to if (isFamilyMember) "family_calendar_button_with_fam_sub" else "family_calendar_button_without_fam_sub")

        namedWithParams(eventName, params)
            .specify<RadarVisitor> {
                setType("tooltip")
                setIds("close")
                setParams(params)
            }
            .reportPacket()
    }

    /** Клик по тултипу у кнопки семейного календаря. */
    fun trackCalendarButtonTooltipClick(isFamilyMember: Boolean) {
        val eventName = "event_tooltip_click"
        // The click variant of the calendar button tooltip has the same params as show and close.
        val params = mapOf("name" to if (isFamilyMember) "family_calendar_button_with_fam_sub" else "family_calendar_button_without_fam_sub")

        namedWithParams(eventName, params)
            .specify<RadarVisitor> {
                setType("tooltip")
                setIds("click")
                setParams(params)
            }
            .reportPacket()
    }

    /** Показ промо-тултипа для документов на вкладке семейная секции. */
    fun trackFamilyDocumentsPromoShow(
        isFamilyMember: Boolean
    ) {
        // Unlike the section promo, is_family_member comes from the caller, for example true gives
        // "1".
        val eventName = "tooltip_family_documents_promo_show"
        val params = mapOf(
            "is_family_member" to isFamilyMember.toFlagString(),
            "name" to "family_documents"
        )

        namedWithParams(eventName, params)
            .specify<RadarVisitor> {
                setType("tooltip")
                setIds("show")
                setParams(params)
            }
            .reportPacket()
    }

    /** Клик по промо-тултипу для документов на вкладке семейная секции. */
    fun trackFamilyDocumentsPromoClick(
        isFamilyMember: Boolean
    ) {
        // Same params as trackFamilyDocumentsPromoShow; only the event name and the Radar id
        // differ.
        val eventName = "tooltip_family_documents_promo_click"
        val params = mapOf(
            "is_family_member" to isFamilyMember.toFlagString(),
            "name" to "family_documents"
        )

        namedWithParams(eventName, params)
            .specify<RadarVisitor> {
                setType("tooltip")
                setIds("click")
                setParams(params)
            }
            .reportPacket()
    }

    /** Показ промо пустого состояния семейной секции. */
    fun trackPromoEmptyStateFamilyShow(activeTab: String) {
        // activeTab is sent verbatim as "section" without any check, so an empty or unexpected
        // string is reported as given.
        val params = mapOf("section" to activeTab)

        namedWithParams("promo_empty_state_family_show", params)
            .specify<RadarVisitor> {
                // The Radar type omits the "_show" suffix of the event name, and that action is
                // carried by ids instead.
                setType("promo_empty_state_family")
                setIds("show")
                setParams(params)
            }
            .reportPacket()
    }

    /** Клик по промо пустого состояния семейной секции. */
    fun trackPromoEmptyStateFamilyClick(activeTab: String) {
        // Same params as the show event, so both events report the same section for one tab.
        val params = mapOf("section" to activeTab)

        namedWithParams("promo_empty_state_family_click", params)
            .specify<RadarVisitor> {
                setType("promo_empty_state_family")
                setIds("click")
                setParams(params)
            }
            .reportPacket()
    }

    /** Показ информационного алерта из splashscreen. */
    fun trackSplashscreenAlertShow(name: String) {
        // The splashscreen and information alert methods skip specify, so the packet has no Radar
        // type, ids or params set here, only the named event with "name".
        val eventName = "event_splashscreen_alert_show"
        val params = mapOf("name" to name)
        namedWithParams(eventName, params).reportPacket()
    }

    /** Клик по информационному алерту из splashscreen. */
    fun trackSplashscreenAlertClick(name: String) {
        val eventName = "event_splashscreen_alert_click"
        val params = mapOf("name" to name)
        namedWithParams(eventName, params).reportPacket()
    }

    /** Закрытие информационного алерта из splashscreen. */
    fun trackSplashscreenAlertClose(name: String) {
        // The close event has the same shape as the show and click events; only the event name
        // differs.
        val eventName = "event_splashscreen_alert_close"
        val params = mapOf("name" to name)
        namedWithParams(eventName, params).reportPacket()
    }

    /** Показ информационного алерта. */
    fun trackInformationAlertShow(name: String) {
        // Same pattern as the splashscreen alerts, under separate event names.
        val eventName = "event_information_alert_show"
        val params = mapOf("name" to name)
        namedWithParams(eventName, params).reportPacket()
    }

    /** Клик по информационному алерту. */
    fun trackInformationAlertClick(name: String) {
        val eventName = "event_information_alert_click"
        val params = mapOf("name" to name)
        namedWithParams(eventName, params).reportPacket()
    }

    /** Клик по кнопке семейного календаря (для не-участников семьи - промо-кнопка). */
    fun trackFamilyCalendarClick(isFamilyMember: Boolean) {
        // Membership picks the event: true gives "click-family-calendar", and false gives
        // "click-family-calendar-promo-button".
        val actionForSent = if (isFamilyMember) {
            "click-family-calendar"
        } else {
            "click-family-calendar-promo-button"
        }

        // The chosen string is used both as the event name and as the Radar type, and the event
        // has no params.
        namedWithDefaults(actionForSent)
            .specify<RadarVisitor> {
                setType(actionForSent)
                setIds("click")
            }
            .reportPacket()
    }

    /** Успешное создание семейной папки; для CTA секция не передаётся. */
    fun trackCtaCreateFolderSuccess(source: PelriNexCreationSource) {
        // A CTA source yields {type_folder=family}, and any other source yields {section=family,
        // type_folder=family}, so "section" is absent only for CTA.
        val params = if (source == PelriNexCreationSource.CTA) {
            buildMap {
                put("type_folder", "family")
            }
        } else {
            buildMap {
                put("section", "family")
                put("type_folder", "family")
            }
        }

        namedWithParams("event_cta_create_folder_success", params)
            .specify<RadarVisitor> {
                // The type "cta" and the id "create_folder_success" are set for every source, so
                // the params map is the only thing that shows the source.
                setType("cta")
                setIds("create_folder_success")
                setParams(params)
            }
            .reportPacket()
    }

    /** Кнопка отмены превращения папки в family folder. */
    fun trackUndoPelriNexClick() {
        // is_family_member is fixed to "1" here, whatever the caller's state.
        val params = mapOf("is_family_member" to "1")

        // The event name and the Radar type are the same string.
        namedWithParams("settings-undo-family-folder-click", params)
            .specify<RadarVisitor> {
                setType("settings-undo-family-folder-click")
                setIds("click")
                setParams(params)
            }
            .reportPacket()
    }

    /** Клик по кнопке превращения папки в семейную. */
    fun trackMakePelriNexClick(isFamilyMember: Boolean) {
        // Here the flag comes from the caller: false gives "0" and true gives "1".
        val params = mapOf("is_family_member" to isFamilyMember.toFlagString())

        namedWithParams("settings-make-family-folder-click", params)
            .specify<RadarVisitor> {
                setType("settings-make-family-folder-click")
                setIds("click")
                setParams(params)
            }
            .reportPacket()
    }

    /** Закрытие модалки создания семейной папки. */
    fun trackCreateFolderModalClose() {
        // The three modal events share the type "modal-create-folder-family-docs" and differ by
        // ids ("close", "show", "click") and by the event name suffix.
        namedWithDefaults("modal-create-folder-family-docs-close")
            .specify<RadarVisitor> {
                setType("modal-create-folder-family-docs")
                setIds("close")
            }
            .reportPacket()
    }

    /** Показ модалки создания семейной папки. */
    fun trackCreateFolderModalShow() {
        namedWithDefaults("modal-create-folder-family-docs-show")
            .specify<RadarVisitor> {
                setType("modal-create-folder-family-docs")
                setIds("show")
            }
            .reportPacket()
    }

    /** Клик по модалке создания семейной папки. */
    fun trackCreateFolderModalClick() {
        namedWithDefaults("modal-create-folder-family-docs-click")
            .specify<RadarVisitor> {
                setType("modal-create-folder-family-docs")
                setIds("click")
            }
            .reportPacket()
    }

    /** Открытие семейной папки для документов. */
    fun trackOpenFamilyDocumentsFolder() {
        // No params are sent; the type matches the event name and the id is "open".
        namedWithDefaults("open-folder-family-docs")
            .specify<RadarVisitor> {
                setType("open-folder-family-docs")
                setIds("open")
            }
            .reportPacket()
    }

    /** Открытие заглушки семейной папки для документов. */
    fun trackOpenFakeFamilyDocumentsFolder(
        isFamilyMember: Boolean,
        source: FakeFamilyDocumentsFolderClickSource
    ) {
        // source.value is the only place a FakeFamilyDocumentsFolderClickSource value
        // reaches the event.
        val params = mapOf(
            "is_family_member" to isFamilyMember.toFlagString(),
            "source" to source.value
        )

        // The type and id match the real-folder event apart from the "-fake" suffix, while the
        // params add membership and source.
        namedWithParams("open-folder-family-docs-fake", params)
            .specify<RadarVisitor> {
                setType("open-folder-family-docs-fake")
                setIds("open")
                setParams(params)
            }
            .reportPacket()
    }

    /** Переключение тумблера с папок на альбомы. */
    fun trackFamilySectionSwitchFromFolders(isFamilyMember: Boolean) {
        // The folders-to-albums direction is fixed here, and trackFamilySectionSwitchFromAlbums
        // sends the same event name with from and to swapped, so only these params show the
        // direction.
        val params = buildMap {
            put("from", "folders")
            put("to", "albums")
            put("is_family_member", isFamilyMember.toFlagString())
        }

        namedWithParams("event_family_section_switch", params)
            .specify<RadarVisitor> {
                // No setIds call is made here, so the switch event has a type and params but no
                // ids.
                setType("family_section_switch")
                setParams(params)
            }
            .reportPacket()
    }

    /** Событие пустого состояния с созданием семейной папки. */
    fun trackFamilyEmptyStateCreateFolder() {
        // This event has no params and no ids, only a Radar type without the "event_" prefix.
        namedWithDefaults("event_family_empty_state_create_folder")
            .specify<RadarVisitor> {
                setType("family_empty_state_create_folder")
            }
            .reportPacket()
    }

    /** Переключение тумблера "По папкам / По альбомам" с альбомов на папки. */
    fun trackFamilySectionSwitchFromAlbums(isFamilyMember: Boolean) {
        // This is the reverse of trackFamilySectionSwitchFromFolders and uses the same keys and
        // event name.
        val params = buildMap {
            put("from", "albums")
            put("to", "folders")
            put("is_family_member", isFamilyMember.toFlagString())
        }

        namedWithParams("event_family_section_switch", params)
            .specify<RadarVisitor> {
                setType("family_section_switch")
                setParams(params)
            }
            .reportPacket()
    }

    /** Событие пустого состояния с созданием семейного альбома. */
    fun trackFamilyEmptyStateCreateAlbum() {
        // The album counterpart of trackFamilyEmptyStateCreateFolder, also with only a type set.
        namedWithDefaults("event_family_empty_state_create_album")
            .specify<RadarVisitor> {
                setType("family_empty_state_create_album")
            }
            .reportPacket()
    }

    /** Переименование семейного альбома. */
    fun trackAlbumChangedName() {
        // The only param is type_album=family.
        val params = buildMap {
            put("type_album", "family")
        }

        namedWithParams("event_album_changed_name", params)
            .specify<RadarVisitor> {
                setType("album")
                setIds("changed_name")
                setParams(params)
            }
            .reportPacket()
    }

    /** Успешная синхронизация семейных альбомов. */
    fun trackTreeSyncSuccess() {
        // The section map is passed only to namedWithParams, and the Radar block sets type and ids
        // but does not call setParams.
        namedWithParams(
            "event_tree_sync_success",
            buildMap {
                put("section", "family")
            }
        )
            .specify<RadarVisitor> {
                setType("tree_sync")
                setIds("success")
            }
            .reportPacket()
    }

    /** Открытие семейных альбомов из меню. */
    fun trackMenuAlbumsOpen(familyAlbumsCount: Int, installSource: String) {
        val params = buildMap {
            put("section", "family")
            // The count is sent as its decimal string, for example 3 becomes "3", and zero or
            // negative values are not checked.
            put("count_family_albums", familyAlbumsCount.toString())
            // installSource is passed through as given.
            put("install_source", installSource)
        }

        namedWithParams("event_menu_albums_open", params)
            .specify<RadarVisitor> {
                setType("menu_albums")
                setIds("open")
                setParams(params)
            }
            .reportPacket()
    }

    /** Открытие семейной секции альбомов из меню. */
    fun trackMenuAlbumsOpenSection() {
        // Both params are fixed: section=family and type_album=family.
        val params = buildMap {
            put("section", "family")
            put("type_album", "family")
        }

        namedWithParams("event_menu_albums_open_section", params)
            .specify<RadarVisitor> {
                setType("menu_albums")
                setIds("open_section")
                setParams(params)
            }
            .reportPacket()
    }

    /** Показ коммуникации о старте семейной подписки. */
    fun trackShowCommunicationStartFamilySub() {
        // This event has no params or ids, and its type matches the event name.
        namedWithDefaults("show_communication_start_family_sub")
            .specify<RadarVisitor> {
                setType("show_communication_start_family_sub")
            }
            .reportPacket()
    }

    /** Клик по кнопке в коммуникации о старте семейной подписки. */
    fun trackCommunicationStartFamilySubClick(clickedButton: String) {
        // clickedButton is sent verbatim under "button", and the Radar block sets a type and
        // params but no ids.
        val params = mapOf("button" to clickedButton)

        namedWithParams("click_communication_start_family_sub", params)
            .specify<RadarVisitor> {
                setType("click_communication_start_family_sub")
                setParams(params)
            }
            .reportPacket()
    }

    /**
     * This private extension turns every is_family_member flag in this class into "1" for true and
     * "0" for false.
     */
    private fun Boolean.toFlagString() = if (this) "1" else "0"
}
