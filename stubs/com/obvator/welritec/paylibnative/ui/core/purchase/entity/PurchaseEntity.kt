// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// The purchase entity under its readable name: the d_2 purchase details (purchase.PurchaseActionListener and
// PurchaseActionWrapper run d_2 requests over a PurchaseEntityStore).
package com.obvator.welritec.paylibnative.ui.core.purchase.entity

typealias PurchaseEntity = d_2
