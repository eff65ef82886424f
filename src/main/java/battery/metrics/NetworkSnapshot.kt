/*
 * Holds the health-stats and traffic-stats pairs, either of which may be null.
 */
package battery.metrics

internal data class NetworkSnapshot(
    val healthStats: PerTypeNetworkPair?,
    val trafficStats: PerTypeNetworkPair?
)
