/*
 * Implements ResourcesAnalytics by turning each resource callback into a named report packet sent
 * through reportPacket. Every parameter goes into a map of strings. The class holds no state, so
 * the callbacks may be called in any order.
 */
package app.resources.analytics

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.resources.analytics.ResourcesAnalytics

class ResourcesAnalyticsReporter() : ResourcesAnalytics {
    /**
     * Sends the event resources_replaced_drawable with only the resource id, given as a decimal
     * string.
     */
    override fun onResourceNotFound(id: Int) {
        reportPacket(ReportDsl.namedWithParams(
            "resources_replaced_drawable",
            mapOf("resource_id" to id.toString()))
        )
    }

    /**
     * Numbers are converted with toString, so quantity 3 is sent as "3". Both texts are sent
     * unchanged.
     */
    override fun onPluralReplaced(id: Int, quantity: Int, defaultString: String, newString: String) {
        reportPacket(ReportDsl.namedWithParams(
            "resources_replaced_quantity_string",
            mapOf(
                "resource_id" to id.toString(),
                "quantity" to quantity.toString(),
                "default_resource" to defaultString,
                "new_resource" to newString,
            ))
        )
    }

    override fun onStringReplaced(id: Int, defaultString: String, newString: String) {
        reportPacket(ReportDsl.namedWithParams(
            "resources_replaced_string",
            mapOf(
                "resource_id" to id.toString(),
                "default_resource" to defaultString,
                "new_resource" to newString,
            ))
        )
    }

    companion object
}
