// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// How a payment's status is polled: the first delay and the largest, in milliseconds, and the factor between delays.
package com.obvator.welritec.paylibnative.ui.core.longpolling

data class LongPollingConfig(val initialDelayMs: Long, val maxDelayMs: Long, val multiplier: Int)
