// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// A products request that the backend answered with an error.
package com.obvator.welritec.paylibdomain.api.products.entity

import app.response.ResponseError2
import app.response.ResponseMeta

class WelritecProductsException(
    val meta: ResponseMeta?,
    val code: Int,
    val errorMessage: String?,
    val errorDescription: String?,
    val errors: List<ResponseError2>?,
) : Exception(errorMessage)
