package app.payment.model

/**
 * A response that may carry a purchase payload; null when the response has none.
 */
public interface PurchasePayloadProvider {
    public val purchasePayload: PurchasePayload?
}
