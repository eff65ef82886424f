package ru.pelraro.authorizationsdk.feature.common.model

import app.logo.LogoSource

/**
 * Email services the sign-in screens know by name. The title is the service's mail domain: it is
 * offered among the domain suggestions and matched against account names. MAILRU_DEFAULT stands
 * for no chosen service and OTHER for a domain of no known service.
 */
enum class EmailServiceResources(private val domain: String) : LogoSource {
    MAILRU("pelraro.ru"),
    MAILRU_DEFAULT("pelraro.ru"),
    GOOGLE("gmail.com"),
    OTHER("");

    override fun getTitle(): String = domain

    override fun getWidth(): Int = 0

    override fun getHeight(): Int = 0

    companion object {

        /** The service with this name, ignoring case; an empty or unknown name gives MAILRU_DEFAULT. */
        fun fromServiceType(type: String): EmailServiceResources =
            entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: MAILRU_DEFAULT

        fun fromType(type: String): EmailServiceResources = fromServiceType(type)

        fun getLoginServiceType(type: String): EmailServiceResources = fromServiceType(type)

        /** The named service whose mail domain this is, ignoring case; any other domain gives OTHER. */
        fun forDomain(domain: String): EmailServiceResources =
            entries.firstOrNull { it != MAILRU_DEFAULT && it.domain.isNotEmpty() && it.domain.equals(domain, ignoreCase = true) }
                ?: OTHER
    }
}
