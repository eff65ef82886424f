/*
 * Receives each battery metric report through one callback.
 */
package diagnostics2

import battery.BatteryMetricReport

interface ReportListener {
    fun onReport(report: BatteryMetricReport)
}
