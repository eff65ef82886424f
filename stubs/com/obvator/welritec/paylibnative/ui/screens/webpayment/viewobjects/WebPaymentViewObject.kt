// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// What the web payment screen opens with; callers pass true first when the user agreed to save the card.
package com.obvator.welritec.paylibnative.ui.screens.webpayment.viewobjects

data class WebPaymentViewObject(
    val isCardSavingAccepted: Boolean,
    val isSubscription: Boolean,
    val paymentUrl: String?,
    val isLoyaltyApplied: Boolean,
)
