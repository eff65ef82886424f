// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// The action a payment screen's view asks for; None asks for nothing.
package com.obvator.welritec.paylibnative.ui.common.view

sealed class CommonViewAction {
    data object None : CommonViewAction()
}
