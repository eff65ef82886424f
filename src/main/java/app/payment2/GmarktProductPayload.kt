/*
 * Payment payload for a product; order, quantity and developer payload are optional.
 */
package app.payment2

data class GmarktProductPayload(
        val productId: String,
        val orderId: String?,
        val quantity: Int?,
        val developerPayload: String?,
) : PaymentPayload
