// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// What the payment error screen opens with: the error shown, where it leads back to, and why the form ended.
package com.obvator.welritec.paylibnative.ui.screens.paymenterror

import com.obvator.welritec.paylibnative.ui.common.ErrorType
import com.obvator.welritec.paylibnative.ui.routing.RoutingTarget

data class ErrorScreenData(val info: ErrorInfo, val routing: RoutingTarget, val errorType: ErrorType)

/** The error's title and, when there is one, its message. */
data class ErrorInfo(val title: String, val message: String?)
