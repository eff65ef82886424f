/*
 * Bundles a banner id, its JSON payload and its plate rule.
 */
package pellavex

data class PellaVexDto(
    val id: String,
    val evsanixJson: EvsaNixJson,
    val plateRule : BannerPlateRule,
)
