package com.vk.mail.auth.data.onetapvkid

/** How a one-tap VK ID sign-in of a mail account goes on. */
sealed class OneTapFlowType {

    /** Sign in to the mail account with its password. */
    data class Password(val password: String?) : OneTapFlowType()

    /** The mail account [email] is already bound to the VK ID in use. */
    data class AlreadyBindToCurrentVkId(val email: String) : OneTapFlowType()
}
