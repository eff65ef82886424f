/*
 * Outcomes of the confirm screen, sent as auth results when the user taps proceed or skip.
 */
package com.vk.mail.auth.impl.feature.whitebindpromo.confirm

import app.auth.base.AuthResult2

sealed interface WhiteBindPromoConfirmResult : AuthResult2 {
    data object Proceed : WhiteBindPromoConfirmResult

    data object Skip : WhiteBindPromoConfirmResult
}
