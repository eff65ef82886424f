/*
 * Holds a lowercased host allowlist and answers whether an origin, or a scheme and host pair, is
 * https and listed. It also renders the subset of bare hosts as a CSP source list.
 */
package team.vk.cloud.cleanup.impl.onboarding

import java.net.URI
import java.util.Locale

internal class TrustedHosts private constructor(
    private val hosts: Set<String>,
) {
    fun isTrustedOrigin(origin: String): Boolean {
        // An origin that does not parse is untrusted; one that parses but has no host, such as
        // "null", also fails the membership test.
        val uri = runCatching { URI(origin) }.getOrNull() ?: return false
        return isTrustedHost(scheme = uri.scheme, host = uri.host)
    }

    fun isTrustedHost(
        scheme: String?,
        host: String?,
    ): Boolean = isHttps(scheme) && host?.lowercase(Locale.ROOT) in hosts

    // Keeps only entries that form a bare host (no port, user info or path).
    fun getMatchingHosts(): Set<String> =
        hosts
            .filterTo(mutableSetOf()) { host ->
                val uri = runCatching { URI("https://$host") }.getOrNull()
                // For "a.com:8080" the parsed host is a.com, which does not equal the entry, so
                // the entry is dropped.
                uri?.host == host && uri.rawAuthority == host
            }

    fun toCspSourceList(): String {
        val sources =
            getMatchingHosts()
                .sorted()
                .joinToString(" ") { host -> "https://$host:*" }
        return sources.ifEmpty { "'none'" }
    }

    companion object {
        fun create(hosts: Set<String>): TrustedHosts =
            TrustedHosts(
                hosts
                    .mapTo(
                        mutableSetOf(),
                    ) { it.lowercase(Locale.ROOT) },
            )
    }
}
