// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// What the payment requests say about the device's network.
package com.obvator.welritec.paylibpayment.impl.domain.network.data

data class NetworkData(val connectionType: String?, val operator: String?)
