// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// The part of the payment service a request is for.
package com.obvator.welritec.paylibpayment.api.domain.entity

enum class WelritecContext { PRODUCTS, PURCHASES, SUBSCRIPTIONS }
