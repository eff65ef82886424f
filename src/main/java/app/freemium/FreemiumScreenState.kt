/*
 * Immutable freemium screen state; the wait until the next generation is held both as hours and as
 * text.
 */
package app.freemium

data class FreemiumScreenState(
    val isPaidUser: Boolean,
    val maxCountOfPaymiumGeneration: Int,
    val nextGenerationAvailableTimeInHours: Int,
    val nextGenerationAvailableTimeInString: String
)
