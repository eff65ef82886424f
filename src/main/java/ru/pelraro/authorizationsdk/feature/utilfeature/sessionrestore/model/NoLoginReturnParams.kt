/*
 * Return params holding only the active-accounts flag, with the name "Login" and the same
 * notification string ids; isActive returns that flag.
 */
package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import strings.StringIds

@Parcelize
data class NoLoginReturnParams(private val hasActiveAccounts: Boolean): ReturnParams("Login",
        StringIds.notificationTitle,
        StringIds.notificationText,
        hasActiveAccounts), Parcelable {

    override val isActive: Boolean get() = hasActiveAccounts
}
