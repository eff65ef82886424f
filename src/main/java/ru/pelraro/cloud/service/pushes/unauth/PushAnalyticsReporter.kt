/*
 * Builds analytics packets for the reminder pushes and passes each one to reportPacket. Each
 * public method names an event with a parameter map through namedWithParams, then wraps it in one
 * specifyAs layer per collector visitor. The login push events carry only a MyTracker layer, while
 * the local push events are wrapped twice, so both MyTracker and Radar get a block. The private
 * extension functions are the visitor blocks given to those layers, and the object keeps no state.
 */
package ru.pelraro.cloud.service.pushes.unauth

import java.util.Locale
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

object PushAnalyticsReporter {

    /**
     * The delay argument goes out unchanged as the error_string parameter.
     */
    fun reportLoginPushParsingError(delay: String) {
        reportPacket(
            ReportDsl.specifyAs<MyTrackerVisitor>(
                ReportDsl.namedWithParams(
                    "event_login_registration_local_push_parsing_error",
                    mapOf("error_string" to delay)
                )
            ) { visitLoginPushParsingError() }
        )
    }

    /**
     * Unlike the delivered and sent reports, the group arrives as a ready string and is sent as
     * given. The locale is the default locale's language code, read at call time, such as "ru".
     */
    fun reportLoginPushOpened(groupString: String) {
        reportPacket(
            ReportDsl.specifyAs<MyTrackerVisitor>(
                ReportDsl.namedWithParams(
                    "event_login_registration_local_push_opened",
                    mapOf(
                        "locale" to Locale.getDefault().language,
                        "group" to groupString
                    )
                )
            ) { visitLoginPushOpened() }
        )
    }

    /**
     * The group parameter is group.name, and the locale is read the same way as in the opened
     * report.
     */
    fun reportLoginPushDelivered(group: PushVariant) {
        reportPacket(
            ReportDsl.specifyAs<MyTrackerVisitor>(
                ReportDsl.namedWithParams(
                    "event_login_registration_local_push_delivered",
                    mapOf(
                        "locale" to Locale.getDefault().language,
                        "group" to group.name
                    )
                )
            ) { visitLoginPushDelivered() }
        )
    }

    /**
     * This report takes the same parameters as the delivered report but uses its own event name.
     */
    fun reportLoginPushSent(group: PushVariant) {
        reportPacket(
            ReportDsl.specifyAs<MyTrackerVisitor>(
                ReportDsl.namedWithParams(
                    "event_login_registration_local_push_send",
                    mapOf(
                        "locale" to Locale.getDefault().language,
                        "group" to group.name
                    )
                )
            ) { visitLoginPushSent() }
        )
    }

    /**
     * The inner specifyAs adds the MyTracker block, and the outer one wraps it with the Radar
     * block. campaign_name is fixed in all three local push events, so another campaign cannot be
     * reported without changing the map.
     */
    fun reportLocalPushDelivered(pushId: String, pushText: String) {
        reportPacket(
            ReportDsl.specifyAs<RadarVisitor>(
                ReportDsl.specifyAs<MyTrackerVisitor>(
                    ReportDsl.namedWithParams(
                        "event_local_push_delivered",
                        mapOf(
                            "push_id" to pushId,
                            "push_text" to pushText,
                            "campaign_name" to "cloud_prd_aon_login_reminder"
                        )
                    )
                ) { visitLocalPushDelivered() }
            ) { specifyLocalPushDelivered() }
        )
    }

    /**
     * This has the same two-layer shape as the delivered event; only the event name and the
     * visitor blocks differ.
     */
    fun reportLocalPushOpened(pushId: String, pushText: String) {
        reportPacket(
            ReportDsl.specifyAs<RadarVisitor>(
                ReportDsl.specifyAs<MyTrackerVisitor>(
                    ReportDsl.namedWithParams(
                        "event_local_push_opened",
                        mapOf(
                            "push_id" to pushId,
                            "push_text" to pushText,
                            "campaign_name" to "cloud_prd_aon_login_reminder"
                        )
                    )
                ) { visitLocalPushOpened() }
            ) { specifyLocalPushOpened() }
        )
    }

    /**
     * This has the same two-layer shape as the delivered event, reporting the sent step.
     */
    fun reportLocalPushSent(pushId: String, pushText: String) {
        reportPacket(
            ReportDsl.specifyAs<RadarVisitor>(
                ReportDsl.specifyAs<MyTrackerVisitor>(
                    ReportDsl.namedWithParams(
                        "event_local_push_sent",
                        mapOf(
                            "push_id" to pushId,
                            "push_text" to pushText,
                            "campaign_name" to "cloud_prd_aon_login_reminder"
                        )
                    )
                ) { visitLocalPushSent() }
            ) { specifyLocalPushSent() }
        )
    }

    /**
     * Each MyTracker block only calls track(). Event-specific data travels in the named
     * parameters, not in these blocks.
     */
    private fun MyTrackerVisitor.visitLoginPushParsingError() {
        track()
    }

    private fun MyTrackerVisitor.visitLoginPushOpened() {
        track()
    }

    private fun MyTrackerVisitor.visitLoginPushDelivered() {
        track()
    }

    private fun MyTrackerVisitor.visitLoginPushSent() {
        track()
    }

    private fun MyTrackerVisitor.visitLocalPushDelivered() {
        track()
    }

    /**
     * The Radar blocks share the local_push type and tell events apart by the id set here:
     * delivered, opened or sent.
     */
    private fun RadarVisitor.specifyLocalPushDelivered() {
        setType("local_push")
        setIds("delivered")
    }

    private fun MyTrackerVisitor.visitLocalPushOpened() {
        track()
    }

    private fun RadarVisitor.specifyLocalPushOpened() {
        setType("local_push")
        setIds("opened")
    }

    private fun MyTrackerVisitor.visitLocalPushSent() {
        track()
    }

    private fun RadarVisitor.specifyLocalPushSent() {
        setType("local_push")
        setIds("sent")
    }
}
