/*
 * Allows unlimited upload only when the stored account is not a PDD account and billing is
 * available. Billing is queried only when the account check passes.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider

class UnlimitedUploadConditionsInteractorImpl(
    private val preferencesProvider: Provider<Preferences>,
    private val billing: Billing
) : UnlimitedUploadConditionsInteractor {

    override operator fun invoke(): Boolean {
        return !preferencesProvider.get().isPddAccount
            && billing.isBillingAvailable()
    }

}
