// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// The payment-ways widget: a_2 is the way the user picked.
package com.obvator.welritec.paylibnative.ui.widgets.paymentways

interface e_2 {
    enum class a_2 { CARD, MOBILE, SBOLPAY, TBANK, BISTRO, WEBPAY }
}
