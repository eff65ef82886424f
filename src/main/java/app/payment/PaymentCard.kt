/*
 * Immutable card record; the image URL and the bank name may be null.
 */
package app.payment

data class PaymentCard(
    val id: String,
    val cardNumber: String,
    val cardImageUrl: String?,
    val bankName: String?,
)
