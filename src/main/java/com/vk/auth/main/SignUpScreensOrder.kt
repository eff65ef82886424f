package com.vk.auth.main

/** The order of the sign-up data screens. */
sealed class SignUpScreensOrder {

    abstract fun screens(): List<SignUpRouter.DataScreen>

    /** The screens in the order they are declared: agreement, phone, name, password, e-mail. */
    object Default : SignUpScreensOrder() {
        override fun screens(): List<SignUpRouter.DataScreen> = SignUpRouter.DataScreen.entries.toList()
    }
}
