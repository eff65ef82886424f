/*
 * Every field has a default, so LoyaltyState() builds a state with nothing loading and no values.
 */
package app.payment

data class LoyaltyState(
    val isLoading: Boolean = false,
    val isUnavailable: Boolean = false,
    val loyaltyUnavailableTextRes: Int? = null,
    val isInfoAvailable: Boolean = false,
    val loyaltyInfoText: String? = null,
    val isLoyaltyChecked: Boolean? = null
)
