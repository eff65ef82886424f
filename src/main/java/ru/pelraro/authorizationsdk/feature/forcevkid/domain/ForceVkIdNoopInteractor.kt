/*
 * Implementation of ForceVKIDInteractor in which every method does nothing, so a registered
 * callback is dropped and no result is ever delivered.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.domain

internal class ForceVkIdNoopInteractor : ForceVKIDInteractor {
    override fun preload(email: String) {}
    override fun setCallback(callback: ForceVKIDInteractor.Callback) {}
    override fun onEmailChanged(email: String) {}
    override fun onEmailEntered(email: String) {}

    override fun cancel() {}
    override fun release() {}
}
