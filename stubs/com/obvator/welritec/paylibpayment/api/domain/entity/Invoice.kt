// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// An invoice to pay.
package com.obvator.welritec.paylibpayment.api.domain.entity

class Invoice(val invoiceId: String, val loyaltyInfoState: LoyaltyInfoState) {
    enum class LoyaltyInfoState { NONE, READY_TO_LOAD, LOADED }
}

/** A way an invoice can be paid. */
data class PaymentWay(val type: String)

enum class PaymentOperationType
