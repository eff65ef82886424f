package app.histogram

/**
 * Supplies the names under which histograms are reported.
 */
interface HistogramNameProvider
