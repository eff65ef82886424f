/*
 * Identifiers of a purchase and its invoice; either may be null.
 */
package app.payment.model

public data class PurchasePayload(
    public val purchaseId: String?,
    public val invoiceId: String?,
)
