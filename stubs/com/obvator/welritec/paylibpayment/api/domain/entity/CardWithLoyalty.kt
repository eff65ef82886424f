// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// A saved card and its loyalty programme: b() the card id, e() the loyalty offer, f() whether loyalty can be used
// with it, g() how it pays.
package com.obvator.welritec.paylibpayment.api.domain.entity

class CardWithLoyalty(
    private val id: String,
    private val paymentWay: PaymentWay?,
    private val loyaltyAvailable: Boolean,
    private val loyalty: Loyalty?,
) {
    enum class PaymentWay { CARD, SBOLPAY }

    /** A loyalty offer: the most bonuses that can be spent, and its text. */
    class Loyalty(private val maxAmount: Int?, val text: String?) {
        fun getMaxAmount(): Int? = maxAmount
    }

    fun b(): String = id
    fun e(): Loyalty? = loyalty
    fun f(): Boolean = loyaltyAvailable
    fun g(): PaymentWay? = paymentWay
}
