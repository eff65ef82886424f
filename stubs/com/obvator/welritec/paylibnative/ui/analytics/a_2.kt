// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// The payment method as analytics name it.
package com.obvator.welritec.paylibnative.ui.analytics

enum class a_2 { CARD, MOBILE, SBOLPAY, TBANK, BISTRO, NEW }
