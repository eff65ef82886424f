/*
 * Turns push permission state strings and per-push lifecycle event strings into PushState records
 * by mapping them through PushEvents and passing the Android ID as idfa.
 */
package ru.pelraro.cloud.service.notifications

internal object PushStateMapper {
    /**
     * Any state other than the three named ones, including an unrecognised or empty string,
     * becomes PARTIAL_ENABLING.
     */
    fun fromState(state: String, androidId: String): PushState {
        val result = when (state) {
            "fullenabled" -> PushEvents.ENABLED
            "fulldisabled" -> PushEvents.DISABLED
            "unknown" -> PushEvents.UNKNOWN
            else -> PushEvents.PARTIAL_ENABLING
        }
        // A state report carries no push, so pushTag is empty.
        return PushState(
            pushTag = "",
            eventTypeId = result.id,
            eventTypeSid = result.sid,
            idfa = androidId
        )
    }


    fun fromEvent(tag: String, event: String, androidId: String, pushTransport: String?): PushState {
        val result = when (event) {
            "delivered" -> PushEvents.DELIVERED
            // This branch matches SHOWN's own sid, so the event string must equal that sid
            // exactly.
            PushEvents.SHOWN.sid -> PushEvents.SHOWN
            "action" -> PushEvents.OPENED
            "cancel" -> PushEvents.CLOSED
            else -> PushEvents.UNKNOWN
        }
        // An unrecognised event still yields a PushState with the UNKNOWN ids; unlike fromState,
        // this one forwards pushTransport, which may be null.
        return PushState(
            pushTag = tag,
            eventTypeId = result.id,
            eventTypeSid = result.sid,
            idfa = androidId,
            pushTransport = pushTransport
        )
    }

}
