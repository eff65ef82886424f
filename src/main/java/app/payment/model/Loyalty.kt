/*
 * Loyalty offer for one service code; every other field may be null.
 */
package app.payment.model

data class Loyalty(
    val serviceCode: String,
    val minAmount: Int?,
    val maxAmount: Int?,
    val visualAmount: String?,
    val actionLabel: String?,
    val visualLabel: String?,
)
