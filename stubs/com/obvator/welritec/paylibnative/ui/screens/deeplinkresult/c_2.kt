// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// How a payment that went through a deep link (a bank app) ended.
package com.obvator.welritec.paylibnative.ui.screens.deeplinkresult

enum class c_2 { SUCCESS, CANCEL, FAILED, TIMEOUT, UNKNOWN_LINK }
