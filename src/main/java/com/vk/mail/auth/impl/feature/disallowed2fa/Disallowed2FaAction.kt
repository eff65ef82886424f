/*
 * Defines an auth result that carries email and password credentials for a two-factor mail-account
 * sign-in.
 */
package com.vk.mail.auth.impl.feature.disallowed2fa

import app.auth.base.AuthResult

interface Disallowed2FaAction : AuthResult {
    data class SignIn2FaMailAccount(
        val email: String,
        val password: String,
    ) : Disallowed2FaAction
}
