/*
 * Groups an account's email, account type, web beta flag and billing info; the first and last name
 * stay private and are exposed only through fullName.
 */
package app.account2

import billing.model.BillingInfo as BillingInfo2
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.utils.StringUtils

class AccountInfo(
    private val firstName: String,
    private val lastName: String,
    val email: String,
    val accountType: AuthInfo.AccountType,
    val isWebBeta: Boolean,
    val saasBilling: BillingInfo2
) {
    /**
     * Computed again on every read by joining the two name parts with a space.
     */
    val fullName: String
        get() = StringUtils.joinParts(firstName, lastName, " ")
}
