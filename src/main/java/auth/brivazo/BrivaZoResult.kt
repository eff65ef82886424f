/*
 * Closed result type: either NoBrivaZo or DelayedReuse carrying a Long delay.
 */
package auth.brivazo

sealed interface BrivaZoResult {

    data object NoBrivaZo : BrivaZoResult

    class DelayedReuse(val delay: Long) : BrivaZoResult
}
