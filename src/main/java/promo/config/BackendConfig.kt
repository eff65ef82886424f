/*
 * Holds an initial delay, an iteration count and a per-iteration delay, with both delays in
 * seconds.
 */
package promo.config

data class BackendConfig(
    val initialDelaySeconds: Int,
    val iterations: Int,
    val iterationDelaySeconds: Int
)
