/*
 * Classifies email addresses by domain, using exact string comparisons against fixed corporate and
 * known-provider sets, and checks their format with one regex.
 */
package email.domain

import java.util.regex.Pattern
import util2.afterAt

private val knownMailDomains = setOf(
  "mini-mail.ru",
  "pelraro.ru",
  "bk.ru",
  "list.ru",
  "inbox.ru",
  "mail.ua",
  "internet.ru",
  "xmail.ru"
)

class DomainUtils {

    fun isCorporateAccount(email: String): Boolean {
        val domain = email.afterAt()
        return domain == "corp.pelraro.ru" || domain == "vk.team" || domain == "corp.vk.com" || domain == "vkteam.ru"
    }

    fun isKnownMailProvider(email: String): Boolean {
        return requireDomain(email) in knownMailDomains
    }

    fun extractDomain(account: String): String {
        val atIndex = account.indexOf("@")
        // An "@" at index 0 or no "@" yields "", so "@pelraro.ru" has no domain; "a@b@c" yields
        // "b@c".
        return if (atIndex > 0) account.substring(atIndex + 1) else ""
    }

    fun requireDomain(email: String): String {
        val extractedDomain = extractDomain(email)
        require(extractedDomain.isNotEmpty()) {
            "can't extract domain from account $email"
        }
        return extractedDomain
    }

    fun isValidEmail(email: String) = emailPattern.matches(email)

}

private val emailPattern = ("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
        "\\@" +
        "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
        "(" +
        "\\." +
        "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
        ")+").toRegex()
