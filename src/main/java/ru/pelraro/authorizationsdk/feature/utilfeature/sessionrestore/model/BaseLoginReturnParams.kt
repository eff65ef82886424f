/*
 * Sealed base for login return params that fixes the name "Login" and the notification string ids,
 * passes hasActiveAccounts up to ReturnParams, and overrides isActive to read its own copy of that
 * flag.
 */
package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model

import android.os.Parcelable
import strings.StringIds
import ru.pelraro.authorizationsdk.feature.common.model.EmailServiceResources

sealed class BaseLoginReturnParams(private val login: String,
                                   private val emailResources: EmailServiceResources,
                                   private val hasActiveAccounts: Boolean) : ReturnParams("Login",
        StringIds.notificationTitle,
        StringIds.notificationText,
        hasActiveAccounts),
        Parcelable {
    override val isActive get() = hasActiveAccounts
}
