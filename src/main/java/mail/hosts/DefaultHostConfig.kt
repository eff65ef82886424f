/*
 * Fixed https scheme and hosts; the API host is the auth host, while the JS API uses its own host.
 */
package mail.hosts

class DefaultHostConfig : HostConfig {

    override val authHost: String
        get() = "alt-auth.service.example"

    override val accountHost: String
        get() = "account.service.example"

    override val scheme: String
        get() = "https"

    override fun apiHost(): String = authHost

    override fun jsApiHost(): String = "alt-aj.service.example"

}
