/*
 * Sealed pair of redirect targets, each holding the URL to open.
 */
package app.payment.model

internal sealed class PaymentRedirect {

    data class SbolPay(val url: String) : PaymentRedirect()

    data class Web(val url: String) : PaymentRedirect()
}
