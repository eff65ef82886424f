// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// The details of the purchase in progress: what kind of purchase it is, its payment token and its id.
package com.obvator.welritec.paylibnative.ui.core.purchase.entity

class d_2(
    private val type: a_2,
    private val paymentToken: String,
    private val id: String,
) {
    enum class a_2 { PRODUCT, APPLICATION, CHANGE_PAYMENT_METHOD }
}
