/*
 * Converts billing period descriptions into TimeAmount values from three sources: short web period
 * strings, store product identifiers, and ProductPeriod values. parseProductIdPeriod tests a
 * product id against a fixed sequence of regular expressions and builds the period from the first
 * one that matches. If none match, it returns null. parseSkuPeriod applies the same parsing to a
 * SKU's productId.
 */
package app.billing.resources

import java.util.regex.Pattern
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.utils.Time
import ru.pelraro.cloud.utils.TimeAmount

fun parseWebPeriod(webPeriod: String): TimeAmount {
    // Only the first digit in the string is used, so "12m" gives quantity 1 with unit MONTH, and a
    // string with no digit gives quantity 0.
    val timeQuantity =
        webPeriod.firstOrNull { it.isDigit() }?.digitToInt() ?: 0
    // Letters are checked in the order y, m, w, d, so a string containing both "m" and "d" becomes
    // MONTH. A string with none of these letters also becomes MONTH.
    val unit = when {
        webPeriod.contains("y") -> Time.Unit.YEAR
        webPeriod.contains("m") -> Time.Unit.MONTH
        webPeriod.contains("w") -> Time.Unit.WEEK
        webPeriod.contains("d") -> Time.Unit.DAY
        else -> Time.Unit.MONTH
    }

    return TimeAmount(timeQuantity, unit)
}

fun parseProductIdPeriod(productId: String): TimeAmount? {
    // Group 2 is the count and group 3 is the unit, for example "promo_trial_7days_100gb_month"
    // yields count 7 and unit "day". The "s*" accepts plural units. Because "\d*" allows an empty
    // count, Integer.valueOf would throw NumberFormatException on one.
    val pC = Pattern.compile("(promo_[^_]*_trial|promo_trial|sale_trial)_(\\d*)(day|month|year)s*_(\\d*)(gb|tb)_(month|year)")
    val m = pC.matcher(productId)

    if (m.find()) {
        val ss = arrayOfNulls<String>(m.groupCount() + 1)
        for (i in ss.indices) {
            ss[i] = m.group(i)
        }
        return TimeAmount(Integer.valueOf(m.group(2)), Time.Unit.parse(m.group(3)))
    }

    // Discount ids carry an extra number before the period, which moves the count to group 3 and
    // the unit to group 4.
    val fullTimePrice = Pattern.compile("(promo_[^_]*_discount|promo_discount)_(\\d*)_(\\d*)(day|month|year)s*_(\\d*)(gb|tb)_(month|year)")
    val fullTimePriceMatcher = fullTimePrice.matcher(productId)

    if (fullTimePriceMatcher.find()) {
        val ss = arrayOfNulls<String>(fullTimePriceMatcher.groupCount() + 1)
        for (i in ss.indices) {
            ss[i] = fullTimePriceMatcher.group(i)
        }
        return TimeAmount(Integer.valueOf(fullTimePriceMatcher.group(3)), Time.Unit.parse(fullTimePriceMatcher.group(4)))
    }

    // Ids prefixed with push_ use the same group layout as the promo trial pattern: count in group
    // 2, unit in group 3.
    val rustorePC = Pattern.compile("push_([^_]*)_trial_(\\d*)(day|month|year)s*_(\\d*)(gb|tb)_(month|year)")
    val rustorePCM = rustorePC.matcher(productId)
    if (rustorePCM.find()) {
        val ss = arrayOfNulls<String>(rustorePCM.groupCount() + 1)
        for (i in ss.indices) {
            ss[i] = rustorePCM.group(i)
        }
        return TimeAmount(Integer.valueOf(rustorePCM.group(2)), Time.Unit.parse(rustorePCM.group(3)))
    }

    // This pattern follows the discount layout, with the count in group 3 and the unit in group 4.
    val rustoreDiscountPC = Pattern.compile("push_([^_]*)_discount_(\\d*)_(\\d*)(day|month|year)s*_(\\d*)(gb|tb)_(month|year)")
    val rustoreDiscountPCM = rustoreDiscountPC.matcher(productId)
    if (rustoreDiscountPCM.find()) {
        val ss = arrayOfNulls<String>(rustoreDiscountPCM.groupCount() + 1)
        for (i in ss.indices) {
            ss[i] = rustoreDiscountPCM.group(i)
        }
        return TimeAmount(Integer.valueOf(rustoreDiscountPCM.group(3)), Time.Unit.parse(rustoreDiscountPCM.group(4)))
    }

    // This pattern is anchored at the start and the id has no period count. The quantity is fixed
    // at 1 and the unit comes from the trailing month or year, so "trial_100gb_year" gives 1 year.
    val trialPC = Pattern.compile("^trial_(\\d*)(gb|tb)_(month|year)")
    val trialPCM = trialPC.matcher(productId)
    if (trialPCM.find()) {
        return TimeAmount(1, Time.Unit.parse(trialPCM.group(3)))
    }

    return null
}

fun CloudSkuDetails.parseSkuPeriod(): TimeAmount? {
    return parseProductIdPeriod(productId)
}

/**
 * The when has no else branch, so it must cover every ProductPeriod value. MONTHLY and MONTHLY_V2
 * both map to one month.
 */
fun ProductPeriod.toBillingPeriod(): TimeAmount {
    return when (this) {
        ProductPeriod.WEEKLY -> TimeAmount(1, Time.Unit.WEEK)
        ProductPeriod.WEEK_2 -> TimeAmount(2, Time.Unit.WEEK)
        ProductPeriod.MONTHLY -> TimeAmount(1, Time.Unit.MONTH)
        ProductPeriod.MONTHLY_V2 -> TimeAmount(1, Time.Unit.MONTH)
        ProductPeriod.MONTH_3 -> TimeAmount(3, Time.Unit.MONTH)
        ProductPeriod.YEARLY -> TimeAmount(1, Time.Unit.YEAR)
    }
}
