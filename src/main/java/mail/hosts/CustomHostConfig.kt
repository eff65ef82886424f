package mail.hosts

/**
 * Uses the given scheme and hosts; the alt aj host serves the JS API, the auth host also the API.
 */
class CustomHostConfig(
    override val scheme: String,
    private val accountMail: String,
    private val altAjMail: String,
    private val auth: String
) : HostConfig {

    override val authHost: String
        get() = auth

    override val accountHost: String
        get() = accountMail

    override fun apiHost(): String = auth

    override fun jsApiHost(): String = altAjMail
}
