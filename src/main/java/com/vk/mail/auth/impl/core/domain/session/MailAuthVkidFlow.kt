/*
 * Lists the VKID flow variants that the session store reports and AuthCallback receives on
 * success.
 */
package com.vk.mail.auth.impl.core.domain.session

enum class MailAuthVkidFlow {
    WHITE_VKID_SMARTFLOW,
    WHITE_VKID_REGISTRATION,
    ONE_TAP_VKID_ACCOUNTS_FLOW,
    ONE_TAP_VKID_SMARTFLOW,
    ONE_TAP_VKID_SIGN_UP,
    GRAY_VKID_MAIL_PASSWORD_FLOW,
    VKID_BIND_MAIL_PASSWORD_FLOW,
    GRAY_VKID_SMARTFLOW,
    GRAY_VKID_SIGN_UP,
}
