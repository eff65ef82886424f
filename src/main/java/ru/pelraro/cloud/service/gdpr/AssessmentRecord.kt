package ru.pelraro.cloud.service.gdpr

/** Where a GDPR hint comes from; the tag keys the source's weight in the config. */
enum class AssessmentSource(val abbr: String, val tag: String) {
    CURRENCY("C", "currency"),
    LOCALE("L", "locale"),
    NETWORK("N", "network"),
    SIM("S", "sim")
}

/**
 * One source's verdict: the value it saw (null when absent), whether that points to the EU and
 * the weight it carries.
 */
data class AssessmentRecord(
    val source: AssessmentSource,
    val value: String?,
    val isGdpr: Boolean,
    val rate: Double,
) {
    /** "+" for an EU hint, "-" for a non-EU one, null when the source gave nothing. */
    val sign: String?
        get() = if (value == null) null else if (isGdpr) "+" else "-"
}
