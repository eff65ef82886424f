/*
 * Adds dialog dismissal and an ask-password screen to sign-up routing.
 */
package com.vk.auth.main

import com.vk.auth.ui.password.askpassword.VkAskPasswordData

interface AuthScreenRouter : SignUpRouter {

    fun dismissDialogs()

    fun showAskPassword(askPasswordData: VkAskPasswordData)
}
