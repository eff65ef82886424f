package mail.hosts

/**
 * Uses the given scheme and hosts; altAjMailHost is kept but not exposed by HostConfig.
 */
class CustomHostConfig(
    private val defaultScheme: String,
    private val accountMailHost: String,
    private val altAjMailHost: String,
    override val authHost: String
) : HostConfig {

    override val accountHost: String
        get() = accountMailHost

    override val scheme: String
        get() = defaultScheme
}
