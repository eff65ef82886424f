/*
 * Holds one language's date patterns for headers and chooses between full and abbreviated month
 * forms per call; the English and Russian instances are built once in the companion and shared.
 */
package app.mediafile.locale

import java.time.Month
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Locale
import ru.pelraro.cloud.mediafile.ui.headers.CurrentDateStyle

data class HeaderDateFormatter(
    val shortPattern: DateTimeFormatter,
    val fullPattern: DateTimeFormatter,
    val compactFullPattern: DateTimeFormatter,
    val fullNameMonths: Set<Month> = emptySet()
) {

    // Compact style abbreviates the month unless its name is listed in fullNameMonths
    fun formatDate(date: TemporalAccessor, style: CurrentDateStyle) = when {
        // Month.from runs only for Compact style, so the date must then carry a month. For
        // example, a March date in Compact style gives compactFullPattern in English, because
        // MARCH is not in that set, but fullPattern in Russian, where MARCH is listed. Every
        // non-Compact style uses fullPattern.
        style == CurrentDateStyle.Compact
                && Month.from(date) !in fullNameMonths -> compactFullPattern
        else -> fullPattern
    }.format(date)

    /**
     * english() and russian() return the same instance on every call, so callers can compare them
     * by identity.
     */
    companion object {

        fun english() = ENGLISH

        fun russian() = RUSSIAN

        private val ENGLISH = HeaderDateFormatter(
            shortPattern = DateTimeFormatter.ofPattern("MMMM d", Locale("en")),
            fullPattern = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale("en")),
            compactFullPattern = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale("en")),
            fullNameMonths = setOf(Month.MAY, Month.JUNE, Month.JULY)
        )

        // Unlike the English set, this one also keeps March as a full name in Compact style.
        private val RUSSIAN = HeaderDateFormatter(
            shortPattern = DateTimeFormatter.ofPattern("d MMMM", Locale("ru")),
            fullPattern = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale("ru")),
            compactFullPattern = DateTimeFormatter.ofPattern("d MMM yyyy", Locale("ru")),
            fullNameMonths = setOf(Month.MARCH, Month.MAY, Month.JUNE, Month.JULY)
        )
    }
}
