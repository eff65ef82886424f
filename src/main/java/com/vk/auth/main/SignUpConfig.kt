/*
 * Immutable sign-up settings that can only be created through SignUpConfigBuilder, because the
 * constructor is private. The builder starts from defaultScreensOrder with both flags false. Each
 * setter returns the builder for chaining, and build rejects duplicate screens before constructing
 * the config.
 */
package com.vk.auth.main

import com.vk.auth.main.SignUpRouter.DataScreen

class SignUpConfig private constructor(
    val screensOrder: List<DataScreen>,
    val vkcOnNotMyAccountClick: Boolean,
    val askForVKCOnNotMyAccountClick: Boolean
) {

    class SignUpConfigBuilder {
        private var screensOrder: List<DataScreen> = SignUpConfig.defaultScreensOrder
        /**
         * Set through setVKCOnNotMyAccountClick; built configs carry false here unless it is called.
         */
        private var vkcOnNotMyAccountClick = false
        private var askForVKCOnNotMyAccountClick = false

        fun setScreensOrder(screensOrder: List<DataScreen>): SignUpConfigBuilder {
            this.screensOrder = screensOrder
            return this
        }

        fun setVKCOnNotMyAccountClick(vkcOnNotMyAccountClick: Boolean): SignUpConfigBuilder {
            this.vkcOnNotMyAccountClick = vkcOnNotMyAccountClick
            return this
        }

        fun setAskForVKCOnNotMyAccountClick(askForVKCOnNotMyAccountClick: Boolean): SignUpConfigBuilder {
            this.askForVKCOnNotMyAccountClick = askForVKCOnNotMyAccountClick
            return this
        }

        fun build(): SignUpConfig {
            // Duplicates are found by comparing list size with set size. For example, [PHONE,
            // EMAIL, PHONE] gives 3 against 2 and throws, while an empty list passes.
            if (screensOrder.size != screensOrder.toSet().size) throw IllegalArgumentException("signUpDataScreenOrder should not contain any element twice")
            return SignUpConfig(screensOrder, vkcOnNotMyAccountClick, askForVKCOnNotMyAccountClick)
        }
    }

    companion object {
        val defaultScreensOrder = listOf(
            DataScreen.AGREEMENT,
            DataScreen.PHONE,
            DataScreen.EMAIL,
            DataScreen.NAME,
            DataScreen.PASSWORD,
        )
        /**
         * Built from the builder's initial values, so it uses defaultScreensOrder. That property
         * must be declared above this line, because companion properties initialize in order and
         * the builder reads it during construction.
         */
        val DEFAULT = SignUpConfigBuilder().build()
    }
}
