/*
 * Parses ISO-8601-style duration text into a SubscriptionPeriod2 of years, months and days, with
 * weeks folded into days. parse matches the whole input against one case-insensitive pattern. It
 * then uses isValidWithLiteralT to require at least one date part or a time section that holds
 * more than its letter. Finally it applies the leading sign to every part. A mismatch or a number
 * too large for Int ends in SubscriptionPeriodParsingException.
 */
package tracing2

import app.product.SubscriptionPeriod2
import com.obvator.welritec.paylibpayment.api.network.entity.products.SubscriptionPeriodParsingException
import java.util.regex.Pattern

internal object SubscriptionPeriodParser {

    fun parse(source: String): SubscriptionPeriod2 {
        try {
            // Groups: 1 is the sign, 2 years, 3 months, 4 weeks, 5 days and 6 the whole T section.
            // The hour, minute and second groups are matched but never read.
            val matcher = Pattern.compile("([+-]?)P(?:([+-]?[0-9]+)Y)?(?:([+-]?[0-9]+)M)?(?:([+-]?[0-9]+)W)?(?:([+-]?[0-9]+)D)?(T(?:([+-]?[0-9]+)H)?(?:([+-]?[0-9]+)M)?(?:([+-]?[0-9]+)S)?)?", Pattern.CASE_INSENSITIVE)
                .matcher(source)

            if (matcher.matches()) {
                val timeSection: String? = matcher.group(6)
                val hasYears = !matcher.group(2).isNullOrEmpty()
                val hasMonths = !matcher.group(3).isNullOrEmpty()
                val hasWeeks = !matcher.group(4).isNullOrEmpty()
                val hasDays = !matcher.group(5).isNullOrEmpty()

                if (isValidWithLiteralT(timeSection, hasYears, hasMonths, hasWeeks, hasDays)) {
                    val negative = if (matcher.group(1) == "-") -1 else 1
                    // Example: "-P1W2D" gives weeks -1 and days -2, so days = -7 + -2 = -9.
                    val weeks = (matcher.group(4)?.toInt() ?: 0) * negative
                    val days = (matcher.group(5)?.toInt() ?: 0) * negative
                    return SubscriptionPeriod2(
                        years = (matcher.group(2)?.toInt() ?: 0) * negative,
                        months = (matcher.group(3)?.toInt() ?: 0) * negative,
                        days = weeks * 7 + days
                    )
                }
            }
        } catch (e: NumberFormatException) {
            // Reached when toInt overflows, for example with a year count beyond the Int range.
            throw SubscriptionPeriodParsingException("Cannot parse to SubscriptionPeriod: +$source")
        }

        throw SubscriptionPeriodParsingException("Cannot parse to SubscriptionPeriod: +$source")
    }

    private fun isValidWithLiteralT(str: String?, hasYears: Boolean, hasMonths: Boolean, hasWeeks: Boolean, hasDays: Boolean) =
        (hasYears || hasMonths || hasWeeks || hasDays || isValidTimeString(str))

    /**
     * A time section needs more than the bare letter: "PT" fails, while "PT5H" passes.
     */
    private fun isValidTimeString(str: String?): Boolean =
        str != null && str.isNotEmpty() && str.length != 1
}
