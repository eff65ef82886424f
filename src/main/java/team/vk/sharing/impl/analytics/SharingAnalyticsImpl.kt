/*
 * Turns sharing parameter objects into product analytics events. Each log method copies fields
 * from its params into a string map and adds optional keys only when the nullable value is
 * present. It then hands a fixed event name, category and action to
 * SharingInternalAnalytics.trackProductEvent. Every event uses category main_function, and each
 * full name is event_main_function_ plus its action, so the internal name check finds no mismatch
 * for any of them. The link events also send the public id, public type and access type.
 */
package team.vk.sharing.impl.analytics

import app.sharing.params.SharingAsFileParams
import app.sharing.params.SharingAsLinkParams
import app.sharing.params.SharingParams
import team.vk.sharing.api.analytics.SharingAnalytics

internal class SharingAnalyticsImpl(
    private val internalAnalytics: SharingInternalAnalytics
) : SharingAnalytics {
    /**
     * Reports event_main_function_create_public. Unlike the other link events, it marks
     * enter_source as direct and owner as true, and derives is_multiple_sharing from the object
     * count.
     */
    override fun logShareOpened(params: SharingAsLinkParams) = with(params) {
        val eventParams = mutableMapOf(
            "place" to place.toString(),
            "source_from" to source,
            "id_public" to publicId,
            "type_public" to typePublic.toString(),
            "type_access" to typeAccess.toString(),
            "enter_source" to "direct",
            "owner" to "true",
        )
        // The email key is left out entirely, rather than sent empty, when the params carry no
        // email.
        email?.let { eventParams["email"] = it }
        // A count of 3 gives count_objects "3" and is_multiple_sharing "true"; a count of 1 gives
        // "1" and "false". With no count, neither key is sent.
        countObjects?.let { count ->
            eventParams["count_objects"] = count.toLong().toString()
            eventParams["is_multiple_sharing"] = (count.toLong() > 1).toString()
        }
        // toMap passes a read-only copy, so the mutable builder map is not handed on.
        internalAnalytics.trackProductEvent(
            fullEventName = "event_main_function_create_public",
            category = "main_function",
            action = "create_public",
            params = eventParams.toMap()
        )
    }

    /**
     * Sends event_main_function_share_public_link with the five base link fields plus the optional
     * email and count, but no multiple-sharing flag.
     */
    override fun logShareSent(params: SharingAsLinkParams) = with(params) {
        val eventParams = mutableMapOf(
            "place" to place.toString(),
            "source_from" to source,
            "id_public" to publicId,
            "type_public" to typePublic.toString(),
            "type_access" to typeAccess.toString(),
        )
        email?.let { eventParams["email"] = it }
        countObjects?.let { count -> eventParams["count_objects"] = count.toLong().toString() }
        internalAnalytics.trackProductEvent(
            fullEventName = "event_main_function_share_public_link",
            category = "main_function",
            action = "share_public_link",
            params = eventParams.toMap()
        )
    }

    /**
     * Reported under the copy_public_link action, with the same field set as logShareSent.
     */
    override fun logLinkCreated(params: SharingAsLinkParams) = with(params) {
        val eventParams = mutableMapOf(
            "place" to place.toString(),
            "source_from" to source,
            "id_public" to publicId,
            "type_public" to typePublic.toString(),
            "type_access" to typeAccess.toString(),
        )
        email?.let { eventParams["email"] = it }
        countObjects?.let { count -> eventParams["count_objects"] = count.toLong().toString() }
        internalAnalytics.trackProductEvent(
            fullEventName = "event_main_function_copy_public_link",
            category = "main_function",
            action = "copy_public_link",
            params = eventParams.toMap()
        )
    }

    /**
     * Reported under the open_public action, with the same field set as logShareSent.
     */
    override fun logInviteSent(params: SharingAsLinkParams) = with(params) {
        val eventParams = mutableMapOf(
            "place" to place.toString(),
            "source_from" to source,
            "id_public" to publicId,
            "type_public" to typePublic.toString(),
            "type_access" to typeAccess.toString(),
        )
        email?.let { eventParams["email"] = it }
        countObjects?.let { count -> eventParams["count_objects"] = count.toLong().toString() }
        internalAnalytics.trackProductEvent(
            fullEventName = "event_main_function_open_public",
            category = "main_function",
            action = "open_public",
            params = eventParams.toMap()
        )
    }

    /**
     * Reported under the delete_public action, with the same field set as logShareSent.
     */
    override fun logShareClosed(params: SharingAsLinkParams) = with(params) {
        val eventParams = mutableMapOf(
            "place" to place.toString(),
            "source_from" to source,
            "id_public" to publicId,
            "type_public" to typePublic.toString(),
            "type_access" to typeAccess.toString(),
        )
        email?.let { eventParams["email"] = it }
        countObjects?.let { count -> eventParams["count_objects"] = count.toLong().toString() }
        internalAnalytics.trackProductEvent(
            fullEventName = "event_main_function_delete_public",
            category = "main_function",
            action = "delete_public",
            params = eventParams.toMap()
        )
    }

    /**
     * Takes the general SharingParams, so only place, source_from and the direct enter_source are
     * always present. The multiple-sharing flag comes straight from the params rather than from a
     * count, and the action is open_sharing.
     */
    override fun logShareError(params: SharingParams) = with(params) {
        val eventParams = mutableMapOf(
            "place" to place.toString(),
            "source_from" to source,
            "enter_source" to "direct"
        )
        isMultipleSharing?.let { eventParams["is_multiple_sharing"] = it.toString() }
        email?.let { eventParams["email"] = it }
        internalAnalytics.trackProductEvent(
            fullEventName = "event_main_function_open_sharing",
            category = "main_function",
            action = "open_sharing",
            params = eventParams.toMap()
        )
    }

    /**
     * For file sharing there are no public-link fields, but count_objects and is_multiple_sharing
     * are derived as in logShareOpened; the action is share_file.
     */
    override fun logShareResult(params: SharingAsFileParams) = with(params) {
        val eventParams = mutableMapOf(
            "place" to place.toString(),
            "source_from" to source,
            "enter_source" to "direct",
        )
        email?.let { eventParams["email"] = it }
        countObjects?.let { count ->
            eventParams["count_objects"] = count.toLong().toString()
            eventParams["is_multiple_sharing"] = (count.toLong() > 1).toString()
        }
        internalAnalytics.trackProductEvent(
            fullEventName = "event_main_function_share_file",
            category = "main_function",
            action = "share_file",
            params = eventParams.toMap()
        )
    }

    companion object
}
