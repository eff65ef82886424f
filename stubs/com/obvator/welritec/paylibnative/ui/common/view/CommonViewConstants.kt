// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// What the payment button says: a string resource, or the web-pay label.
package com.obvator.welritec.paylibnative.ui.common.view

sealed class CommonViewConstants {
    data class ResourceAction(val textRes: Int) : CommonViewConstants()

    data object WebPayAction : CommonViewConstants()
}
