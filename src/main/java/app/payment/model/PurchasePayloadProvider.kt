package app.payment.model

/**
 * Fun interface, so a lambda returning the payload can implement it.
 */
public fun interface PurchasePayloadProvider {
    public fun getPurchasePayload(): PurchasePayload
}
