// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Payment method named in analytics events: the enum that the minified build calls a_2.
package com.obvator.welritec.paylibnative.ui.analytics

typealias AnalyticsPaymentMethod = a_2
