/*
 * Maps payment key strings to three enum values, and fromKey accepts only the exact keys listed
 * and throws NoSuchElementException for any other string.
 */
package com.vk.superapp.bridges.dto

import java.util.NoSuchElementException

public enum class MiniAppPaymentType {
    Inapp,
    Subs,
    Balance;

    public companion object {
        public fun fromKey(paymentType: String): MiniAppPaymentType = when (paymentType) {
            "mini_app_subs" -> Subs
            "mini_app_inapp" -> Inapp
            "mini_app_balance" -> Balance
            else -> throw NoSuchElementException()
        }
    }
}
