/*
 * Billing periods keyed by ISO 8601 duration codes, with reverse lookup from a code string.
 */
package ru.pelraro.cloud.billing.domains.product

import java.io.Serializable
import java.util.Locale

enum class ProductPeriod(val value: Int, val periodCode: String) : Serializable {
	WEEKLY(7, "P1W"),
	WEEK_2(14, "P2W"),
	MONTHLY(1, "P1M"),
	MONTHLY_V2(1, "P4W2D"),
	MONTH_3(3, "P3M"),
	YEARLY(12, "P1Y");

	// Day count for weekly periods; any other period falls back to a week
	fun getNormalizedValue(): Int {
		return if (value in WEEKLY.value..WEEK_2.value) value else WEEKLY.value
	}

	companion object {
		/**
		 * Uppercases with Locale.ROOT, independent of the default locale, so "p4w2d" becomes
		 * "P4W2D" and maps to MONTHLY; MONTHLY_V2 is never returned, and null or unknown codes
		 * give null.
		 */
		fun findByPeriodCode(periodCode: String?): ProductPeriod? {
			val code = periodCode?.uppercase(Locale.ROOT)
			return when (code) {
				YEARLY.periodCode -> YEARLY
				MONTH_3.periodCode -> MONTH_3
				MONTHLY.periodCode, MONTHLY_V2.periodCode -> MONTHLY
				WEEK_2.periodCode -> WEEK_2
				WEEKLY.periodCode -> WEEKLY
				else -> null
			}
		}
	}
}
