// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Gives PayLib the token its payment requests carry; the app implements it.
package com.obvator.welritec.paylibpayment.api.domain

import app.payment.model.WelritecToken
import com.obvator.welritec.paylibpayment.api.domain.entity.WelritecContext

interface WelritecTokenProvider {
    enum class RequestCause { AUTHORIZATION_ERROR }

    suspend fun requestToken(requestCause: RequestCause, welritecContext: WelritecContext): WelritecToken
}
