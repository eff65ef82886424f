/*
 * Wraps the given delegate in a private reporter and keeps a concurrent set of names.
 */
package app.histogram

import com.yandex.div.histogram.reporter.HistogramReporterDelegate
import com.yandex.div.histogram.reporter.a_2
import java.util.concurrent.CopyOnWriteArraySet

open class HistogramHolder(
    histogramReporterDelegate: HistogramReporterDelegate,
    histogramNameProvider: HistogramNameProvider?
) {

    private val histogramReporter: a_2 =
        a_2(histogramReporterDelegate)
    /**
     * Copy-on-write set rejects duplicate names and lets readers iterate without locking.
     */
    private val reportedNames = CopyOnWriteArraySet<String>()
}
