// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Where the error screen leads back to and what it asks of the view there.
package com.obvator.welritec.paylibnative.ui.routing

import com.obvator.welritec.paylibnative.ui.common.view.CommonViewAction

data class RoutingTarget(val screenTarget: RoutingType, val viewAction: CommonViewAction)
