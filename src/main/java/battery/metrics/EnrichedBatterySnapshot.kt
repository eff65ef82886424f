/*
 * Pairs a BatterySnapshot with a BatteryVisibility value in one data class.
 */
package battery.metrics

import battery.BatterySnapshot
import one.me.metric.battery.internal.obfuscated.BatteryVisibility

internal data class EnrichedBatterySnapshot(val snapshot: BatterySnapshot, val visibility: BatteryVisibility)
