package ru.pelraro.authorizationsdk.external.api

import accounts3.LoginChecker
import android.content.Context
import com.vk.mail.auth.api.EmailAvailabilityChecker

/**
 * Answers the mail auth flow's e-mail check with the host's login checker.
 */
internal class LoginCheckerAdapter(
    private val servicesAndVkBindingsChecker: LoginChecker,
    private val loginSdkChecker: Context,
) : EmailAvailabilityChecker {

    override fun checkEmails(emails: List<String>): Map<String, Boolean> =
        servicesAndVkBindingsChecker.checkEmailsExist(loginSdkChecker, emails)
}
