// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Timing histograms: the delegate reports them; a_2 is the reporter that hands them on.
package com.yandex.div.histogram.reporter

interface HistogramReporterDelegate {
    fun reportDuration(histogramName: String, duration: Long, componentName: String?)
}

class a_2(private val delegate: HistogramReporterDelegate)
