/*
 * Sends registration-funnel statistics events for the entry modal and entry link flow through
 * FunnelStatTracker. Each public track method picks an event type and passes the auth id, the app
 * id and at most one extra field to sendEvent. sendEvent builds the list of RegistrationFieldItem
 * entries and forwards it. Null or empty ids are dropped instead of being sent as blank fields.
 * The enums map each screen type and reason to the string stored in the extra field.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

object EntryLinkFunnel {

    fun trackEntryModalShown(
        authId: String?,
        appId: String?,
        screenType: ScreenType,
    ) {
        sendEvent(
            TypeRegistrationItem.EventType.ENTRY_MODAL_SHOWN,
            authId,
            appId,
            RegistrationFieldItem.Name.SCREEN_TYPE to screenType.value,
        )
    }

    fun trackEntryModalNotShown(
        authId: String?,
        appId: String?,
        reason: Reason,
    ) {
        sendEvent(
            TypeRegistrationItem.EventType.ENTRY_MODAL_NOT_SHOWN,
            authId,
            appId,
            RegistrationFieldItem.Name.REASON to reason.value,
        )
    }

    fun trackAuthToBrowserSuccess(
        authId: String?,
        appId: String?,
    ) {
        // With no extra pair, only the non-empty ids are sent.
        sendEvent(
            TypeRegistrationItem.EventType.AUTH_TO_BROWSER_SUCCESS,
            authId,
            appId,
            null,
        )
    }

    fun trackEntryLinkRejected(
        authId: String?,
        appId: String?,
        reason: Reason,
    ) {
        sendEvent(
            TypeRegistrationItem.EventType.ENTRY_LINK_REJECTED,
            authId,
            appId,
            RegistrationFieldItem.Name.REASON to reason.value,
        )
    }

    private fun sendEvent(
        type: TypeRegistrationItem.EventType,
        authId: String?,
        appId: String?,
        pair: Pair<RegistrationFieldItem.Name, String>?,
    ) {
        // Field order is fixed: auth id, then app id, then the extra pair. For example, authId ""
        // and appId "7" with reason EMPTY_CODE gives [APP_ID=7, REASON=empty_code].
        val fields = buildList {
            authId?.takeIf { it.isNotEmpty() }?.let { add(createField(RegistrationFieldItem.Name.AUTH_CODE_ID, it)) }
            appId?.takeIf { it.isNotEmpty() }?.let { add(createField(RegistrationFieldItem.Name.APP_ID, it)) }
            pair?.let { add(createField(it.first, it.second)) }
        }

        FunnelStatTracker.track(
            type,
            fields
        )
    }

    private fun createField(name: RegistrationFieldItem.Name, value: String): RegistrationFieldItem {
        // Only the name and value differ between fields, and the two middle arguments are passed
        // as empty strings every time.
        return RegistrationFieldItem(name, "", "", value)
    }

    enum class ScreenType(val value: String) {
        MVK("mvk"),
        QR("qr"),
        QR_WITH_CODE("qr_with_code"),
        TV("tv"),
    }

    enum class Reason(val value: String) {
        NO_ACTIVITY("no_activity"),
        EMPTY_CODE("empty_code"),
        INVALID_PROFILE("invalid_profile"),
        NO_AUTH_INFO("no_auth_info"),
        SHOW_FAILED("show_failed"),
        NOT_STARTED("not_started"),
    }
}
