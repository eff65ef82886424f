/*
 * Holds one MailAuthAnalytics instance, exposed read-only as loginAnalytics.
 */
package mail.auth.analytics2

class LoginAnalyticsHolder(
    val loginAnalytics: MailAuthAnalytics,
)
