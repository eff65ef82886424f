package duplicates2

import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.duplicates.impl.api.DuplicatesPreferences
import trial.TrialAccessChecker

/**
 * Implements DuplicatesPreferences on top of Preferences and TrialAccessChecker; every read
 * fetches Preferences from the provider at call time rather than holding one instance.
 */
class DuplicatesPreferencesAdapter(
    private val preferencesProvider: Provider<Preferences>,
    private val billingBasicInteractor: TrialAccessChecker
) : DuplicatesPreferences {

    private val logTag = "DuplicatesPreferencesImpl"

    override fun isPromoShown(): Boolean = preferencesProvider.get().isPddAccount

    override fun getDuplicatesCount(): Int = preferencesProvider.get().duplicatesCount

    override fun isInfoBlockClosed(): Boolean = preferencesProvider().isInfoBlockDuplicatesClosed

    override fun setDuplicatesCount(count: Int) = preferencesProvider.get().setDuplicatesCount(count)

    /**
     * Both billing checks pass the log tag so calls made from here can be told apart.
     */
    override fun isFirstLaunch(): Boolean = billingBasicInteractor.isTrialAvailable(logTag)

    override fun isUserPaid(): Boolean = billingBasicInteractor.isAccessAllowed(logTag)
}
