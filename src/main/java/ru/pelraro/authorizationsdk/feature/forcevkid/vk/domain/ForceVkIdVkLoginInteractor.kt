/*
 * Contract for preparing data, checking an email, authenticating by email and cancelling.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.vk.domain

interface ForceVkIdVkLoginInteractor {
    fun cancel()
    fun authViaEmail(email: String)
    fun checkEmailBinding(email: String)
    fun prepareData()
}
