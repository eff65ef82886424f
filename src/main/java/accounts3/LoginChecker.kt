/*
 * Checks, with a Context, whether one login is taken or which of several emails exist.
 */
package accounts3

import android.content.Context

interface LoginChecker {
    fun isLoginTaken(context: Context, login: String): Boolean
    fun checkEmailsExist(context: Context, emails: List<String>): Map<String, Boolean>
}
