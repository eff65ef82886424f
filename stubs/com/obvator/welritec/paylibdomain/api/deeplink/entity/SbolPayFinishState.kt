// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// How a payment through the bank app ended.
package com.obvator.welritec.paylibdomain.api.deeplink.entity

enum class SbolPayFinishState { SUCCESS, CANCELLED, FAILED, INCORRECT, UNKNOWN }
