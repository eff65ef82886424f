/*
 * Implements DuplicatesPreferences by reading the stored Preferences and the trial access checker,
 * and keeps no values of its own.
 */
package duplicates2

import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.duplicates.impl.api.DuplicatesPreferences
import trial.TrialAccessChecker

class DuplicatesPreferencesAdapter(
    private val preferencesProvider: Provider<Preferences>,
    private val billingBasicInteractor: TrialAccessChecker
) : DuplicatesPreferences {

    private val logTag = "DuplicatesPreferencesImpl"

    /**
     * Each property fetches Preferences from the provider on every access, so it reflects the
     * current store.
     */
    override val isPromoShown: Boolean get() = preferencesProvider.get().isPddAccount

    override var duplicatesCount: Int
        get() = preferencesProvider.get().deletedDuplicatesGroupsCount
        set(count) { preferencesProvider.get().deletedDuplicatesGroupsCount = count }

    override val isInfoBlockClosed: Boolean get() = preferencesProvider().isDuplicatesUnpaidInfoblockClosed

    /**
     * Both billing checks pass logTag. First launch here means a trial is still available, and
     * paid means access is allowed.
     */
    override val isFirstLaunch: Boolean get() = billingBasicInteractor.isTrialAvailable(logTag)

    override val isUserPaid: Boolean get() = billingBasicInteractor.isAccessAllowed(logTag)
}
