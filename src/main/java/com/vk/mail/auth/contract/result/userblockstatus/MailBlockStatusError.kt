package com.vk.mail.auth.contract.result.userblockstatus

/** Failures of the block status check of a mail account. */
sealed class MailBlockStatusError(message: String) : Exception(message) {

    /** The check request failed or its answer could not be read. */
    class CheckAccBlockRequestException(message: String) : MailBlockStatusError(message)
}
