// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
package org.readium.r2.shared

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalReadiumApi
