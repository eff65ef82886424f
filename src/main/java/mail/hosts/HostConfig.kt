/*
 * Describes the scheme and the auth, account, API and JS API hosts.
 */
package mail.hosts

interface HostConfig {
    val authHost: String
    val accountHost: String
    val scheme: String
    fun apiHost(): String
    fun jsApiHost(): String
}
