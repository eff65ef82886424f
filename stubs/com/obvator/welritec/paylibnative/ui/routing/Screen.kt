// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Screens of the payment sheet that a screen may return to.
package com.obvator.welritec.paylibnative.ui.routing

enum class Screen { CARDS, INVOICE_DETAILS }
