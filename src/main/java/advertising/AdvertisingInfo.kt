/*
 * Pairs an optional advertising id with whether ad tracking is enabled.
 */
package advertising

data class AdvertisingInfo(
    val advertisingId: String?,
    val isAdvertisingTrackEnabled: Boolean
)
