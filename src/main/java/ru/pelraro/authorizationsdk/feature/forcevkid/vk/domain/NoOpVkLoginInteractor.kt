/*
 * Implements the interactor contract with empty methods, so the factory can return it and callers
 * need no null checks.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.vk.domain

internal class NoOpVkLoginInteractor() : ForceVkIdVkLoginInteractor {
    override fun cancel() {
    }

    override fun authViaEmail(email: String) {
    }

    override fun checkEmailBinding(email: String) {
    }

    override fun prepareData() {
    }
}
