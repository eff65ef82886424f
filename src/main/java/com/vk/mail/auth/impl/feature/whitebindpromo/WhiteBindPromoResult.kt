/*
 * Defines the two outcomes, proceed or skip, that the promo step reports as auth results.
 */
package com.vk.mail.auth.impl.feature.whitebindpromo

import app.auth.base.AuthResult2

sealed interface WhiteBindPromoResult : AuthResult2 {
    data object Proceed : WhiteBindPromoResult

    data object Skip : WhiteBindPromoResult
}
