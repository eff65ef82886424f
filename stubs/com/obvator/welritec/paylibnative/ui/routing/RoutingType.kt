// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Where the error screen leads back to: the cards screen, or nowhere.
package com.obvator.welritec.paylibnative.ui.routing

enum class RoutingType { CARDS, NONE }
