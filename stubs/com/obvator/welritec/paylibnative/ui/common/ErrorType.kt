// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Why a payment form ended with an error.
package com.obvator.welritec.paylibnative.ui.common

enum class ErrorType { ALREADY_BOUND, LIMIT_ERROR, UNHANDLED_FORM_ERROR, UNKNOWN }

/** How the payment screens finished. */
enum class d_2 { SUCCESSFUL_PAYMENT, CLOSED_BY_USER, DECLINED_BY_SERVER, PAYMENT_TIMEOUT, UNHANDLED_FORM_ERROR, RESULT_UNKNOWN }
