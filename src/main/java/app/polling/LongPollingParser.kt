/*
 * Parses a string of the form "initial,max,multiplier" into a LongPollingConfig, returning null
 * for null or malformed input.
 */
package app.polling

import com.obvator.welritec.paylibnative.ui.core.longpolling.LongPollingConfig

object LongPollingParser {

    fun parse(longPollingConfigValue: String?): LongPollingConfig? {
        longPollingConfigValue ?: return null

        val trimmed = longPollingConfigValue.trim()
        val parts = trimmed.split(",")

        // Exactly three parts are required, so "1,2" or "1,2,3,4" yields null.
        if (parts.size != 3) return null

        return try {
            val initial = parts[0].trim().toLong()
            val max = parts[1].trim().toLong()
            val multiplier = parts[2].trim().toInt()

            LongPollingConfig(initial, max, multiplier)
        } catch (e: NumberFormatException) {
            null
        }
    }
}
