// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
package com.obvator.welritec.paylibdomain.api.entity

enum class PaymentStatus { SUCCESS, CANCELLED, ERROR, TIMEOUT }
