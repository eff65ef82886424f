/*
 * An AppModule2 variant that wraps a BatteryMetricReport and compares by value.
 */
package battery.metrics

import battery.BatteryMetricReport

internal data class Success(val report: BatteryMetricReport) : AppModule2
