package com.vk.mail.auth.contract.result.userblockstatus

/** Whether the mail account behind a VK ID is blocked, as the server reports it. */
enum class MailUserBlockedStatus(val value: String) {
    NORMAL("normal"),
    BLOCKED("blocked"),
    UNKNOWN("unknown");

    companion object {
        /** The status of a server value (any case); UNKNOWN for a value this client does not know. */
        @JvmStatic
        fun fromValue(value: String?): MailUserBlockedStatus =
            MailUserBlockedStatus.entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
