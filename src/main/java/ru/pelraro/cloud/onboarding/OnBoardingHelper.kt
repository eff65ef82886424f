/*
 * Decides how the auto-upload checkbox appears during onboarding. Two remote flags are read
 * through the injected providers: one sets the default check state and one hides the box. The
 * default is also switched off for business or corporate accounts when a third remote flag asks
 * for that. isAutoUploadAllowed is static, so it can be called without an instance.
 */
package ru.pelraro.cloud.onboarding

import javax.inject.Inject
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class OnBoardingHelper @Inject constructor(
    private val preferences: @JvmSuppressWildcards Provider<Preferences>,
    private val params: @JvmSuppressWildcards Provider<RemoteParams>
) {

    /**
     * The box starts checked only when the remote default is on and the account passes
     * isAutoUploadAllowed; isAutoUploadAllowed reads RemoteParams.getInstance(), not the injected
     * params provider.
     */
    fun getAutoUploadCheckBoxDefaultState() = params().isAutoUploadCheckBoxCheckedByDefault() && isAutoUploadAllowed(preferences())
    fun isNeedHideAutoUploadCheckBox() = params().isNeedHideAutoUploadCheckBox()

    companion object {
        // Email suffixes that mark an account as corporate.
        private val corpDomains = listOf("staff-a.example", "staff-b.example", "staff-c.example", "staff-d.example")

        @JvmStatic
        fun isAutoUploadAllowed(prefs: Preferences = Preferences.getInstance()): Boolean {
            // Suffix match: an email ending in "@staff-a.example" counts as corporate, as does a
            // PDD account.
            val isBizOrCorp = prefs.isPddAccount() || corpDomains.any { prefs.getUserEmail().endsWith(it) }
            // Returns false only when the account is business or corporate and the remote flag is
            // on. Ordinary accounts always get true.
            return !isBizOrCorp || !RemoteParams.getInstance().getAutoUploadOffBizCorp()
        }

    }
}
