/*
 * Declares a suspending login that turns credentials into a LoginResult.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.domain.login

interface LoginExecutor {
    suspend fun login(params: ImapCredentialsAuthSdk): LoginResult
}
