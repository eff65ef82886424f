// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// URL helpers: a() encodes a list of ids for a query (comma-separated, URL-encoded).
package com.obvator.welritec.paylibpayment.impl.domain.network.utils

import java.net.URLEncoder

object b_2 {
    fun a(ids: List<String>): String = URLEncoder.encode(ids.joinToString(","), "UTF-8")
}
