/*
 * Contract for a reportable event: a name plus string-valued parameters.
 */
package analytics.events

interface AnalyticsEvent2 {
    fun toParams(): Map<String, String>
    val name: String
}
