package com.vk.auth.ui.password.askpassword

/** Where the ask-password screen leads: back to the main sign-in, to sign-up, to login by password or to restore. */
interface VkAskPasswordRouter {

    fun routeToMainAuth()

    fun openSignUp()

    fun openLoginByPassword()

    fun openRestoreBrowser()
}
