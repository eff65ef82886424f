/*
 * Optional block-status source an Activity exposes; requireUserBlockStatusUseCase throws without
 * it.
 */
package app.mail.auth2

import app.mail.blockstatus.MailUserBlockStatusSuspendSource

interface UserBlockStatusUseCaseProvider {
    val userBlockStatusUseCase: MailUserBlockStatusSuspendSource?
}
