/*
 * Enumerates eight redirect reasons, each built with a fixed string id exposed as id.
 */
package com.vk.superapp.analytics.mail

enum class MailRedirectReason(val id: String) {
    PH("ph_acc"),
    ESIA("esia_acc"),
    CHILD_ACC("child_acc"),
    SSO("sso_acc"),
    IMAP("imap_acc"),
    PDD("pdd"),
    VKID("vkid"),
    PASSWORD("password")
}
