/*
 * Nests a tag only on SegmentedTagLog; other loggers return unchanged.
 */
package ru.pelraro.synolio.logger

fun SynolioLogger.inner(tag: String): SynolioLogger {
    if (this == noLog) return noLog
    if (this !is SegmentedTagLog) return this
    return this.child(tag)
}
