/*
 * Optional Logger2 an Activity exposes; requireOwnerAnalytics fails without it.
 */
package app.mail.auth2

import app.logging8.Logger2

interface MailOwnerAnalyticsProvider {
    val ownerAnalytics: Logger2?
}
