// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Whether loyalty bonuses can be spent with a card.
package com.obvator.welritec.paylibnative.ui.widgets.card.domain

enum class d_2 { BONUSES_AVAILABLE, NO_BONUSES, LOYALTY_NOT_AVAILABLE }
