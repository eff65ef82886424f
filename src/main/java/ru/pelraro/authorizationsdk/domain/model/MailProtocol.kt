/*
 * Pairs each mail protocol with a host prefix and its default SSL and plain ports.
 */
package ru.pelraro.authorizationsdk.domain.model

enum class MailProtocol(val prefix: String, val defaultSSLPort: String, val defaultNoSSLPort: String) {
    IMAP("imap.", "993", "143"),
    POP3("pop.", "995", "110"),
    SMTP("smtp.", "465", "25")
}
