/*
 * Closed set of payment methods in which each subtype carries only the data that its method needs,
 * so a when over them is exhaustive.
 */
package app.payment.model

public sealed class PaymentOption {
    public data class Sbp(val deeplink: String) : PaymentOption()
    public data class TPay(val successUrl: String, val failUrl: String) : PaymentOption()
    /**
     * A loyalty payment may bundle several operations, each a type with its code and value.
     */
    public data class WithLoyalty(val operations: List<PaymentOperation>) : PaymentOption()
    public data class Mobile(val phoneNumber: String) : PaymentOption()
    public data class ViaSbolPayLink(val returnDeepLink: String) : PaymentOption()
    public data class Web(val isCardShouldBeSaved: Boolean) : PaymentOption()
    public data class ByCard(val cardId: String) : PaymentOption()
}
