/*
 * Settings with off-by-default values: disabled, zero feeds, aspect ratio considered.
 */
package api.config

data class ElleTecConfig(
    val enabled: Boolean = false,
    val maxFeedsCount: Int = 0,
    val considerAspectRatio: Boolean = true,
)
