/*
 * Reports technical SaaS billing problems as analytics events. Each public method forwards to
 * sendEvent. Most of them pass a fixed suffix, and the two bitmask reports also attach one string
 * parameter.
 */
package team.vk.cloud.saas.billing.domain

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report

class SaasBillingTechAnalytics {

    /**
     * Builds the event name from the prefix and the suffix, so "no_b2b_flags" gives
     * event_saas_billing_no_b2b_flags. It tags the event for the radar collector with type
     * saas_billing and the suffix as id.
     */
    private fun sendEvent(eventNamePostfix: String, vararg params: Pair<String, String>) {
        report(
            namedWithParams("event_saas_billing_$eventNamePostfix", mapOf(*params))
                .specify(RadarVisitor::class) {
                    setType("saas_billing")
                    setIds(eventNamePostfix)
                }
        )
    }

    fun reportWrongB2bFlags() {
        sendEvent("wrong_b2b_flags")
    }

    fun reportNoB2bFlags() {
        sendEvent("no_b2b_flags")
    }

    fun reportEmailIsNull() {
        sendEvent("email_is_null")
    }

    fun reportTokenIsNull() {
        sendEvent("token_is_null")
    }

    fun reportWrongB2bFlagsJson() {
        sendEvent("wrong_b2b_flags_json")
    }

    fun reportNullBitmask(bitmask: String) {
        sendEvent("null_bitmask", "bitmask" to bitmask)
    }

    fun reportWrongBitmaskContent(bitmaskContent: String) {
        sendEvent("wrong_bitmask_content", "content" to bitmaskContent)
    }

    /**
     * The given string itself becomes the event suffix and id, so each distinct value yields its
     * own event name.
     */
    fun reportException(exception: String) {
        sendEvent(exception)
    }

    private companion object
}
