/*
 * Data class carrying a login, its email resources and the active-accounts flag; @Parcelize builds
 * its parceling from these three constructor properties, and isActive again returns the flag.
 */
package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model

import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.feature.common.model.EmailServiceResources

/**
 * Class for storing data about the previous authorization session.
 */
@Parcelize
data class LoginParams(private val login: String,
                       private val emailResources: EmailServiceResources,
                       private val hasActiveAccounts: Boolean) : BaseLoginReturnParams(login, emailResources, hasActiveAccounts) {

    override val isActive get() = hasActiveAccounts
}
