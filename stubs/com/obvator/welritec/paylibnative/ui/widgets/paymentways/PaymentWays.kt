// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
package com.obvator.welritec.paylibnative.ui.widgets.paymentways

class PaymentWays private constructor() {
    enum class PaymentWayType { CARD, MOBILE, SBOLPAY, TBANK, BISTRO, WEBPAY }
}
