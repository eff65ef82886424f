package ru.pelraro.cloud.analytics.radar

/**
 * A radar request given by its whole url (Analytics.sendRadarSingle). A non-null [cached] value
 * means the answer is already known and nothing is fetched; [name] is the route the Perl handler
 * posts.
 */
class RadarEventParams(
    val url: String,
    val cached: String?,
    val urgent: Boolean,
) {
    val name: String?
        get() = url
}
