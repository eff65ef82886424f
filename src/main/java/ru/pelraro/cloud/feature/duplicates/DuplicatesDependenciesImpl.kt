/*
 * Implements the dependency contract the duplicates module asks for, mostly by returning
 * implementations injected through the constructor. A few members instead build a fresh object on
 * every read from shared inputs such as the preferences provider, time provider, dispatcher and
 * trial checker. The VPN members query VpnRepository at call time. Nothing is cached here, so each
 * returned object lives as long as whoever injected it, or, for built members, as long as the
 * caller holds the result.
 */
package ru.pelraro.cloud.feature.duplicates

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Retrofit
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.feature.duplicates.analytics.DuplicatesProductAnalyticsImpl
import ru.pelraro.cloud.feature.duplicates.analytics.DuplicatesTechAnalyticsImpl
import ru.pelraro.cloud.feature.duplicates.infoblock.DuplicatesInfoBlockDependenciesImpl
import ru.pelraro.cloud.feature.duplicates.userdata.DuplicatesActionsRepositoryImpl
import ru.pelraro.cloud.feature.duplicates.userdata.DuplicatesCounterDataRepositoryImpl
import ru.pelraro.cloud.feature.duplicates.userdata.DuplicatesCounterDataUseCaseImpl
import ru.pelraro.cloud.utils.Preferences
import duplicates2.DuplicatesPreferencesAdapter
import infoblock.DuplicatesInfoBlockDependencies
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.duplicates.impl.api.DuplicatesAlbumsDependencies
import team.vk.cloud.duplicates.impl.api.DuplicatesBillingDependencies
import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies
import team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider
import team.vk.cloud.duplicates.impl.api.DuplicatesLogger
import team.vk.cloud.duplicates.impl.api.DuplicatesPreferences
import team.vk.cloud.duplicates.impl.api.DuplicatesProductAnalytics
import team.vk.cloud.duplicates.impl.api.DuplicatesPromoDependencies
import team.vk.cloud.duplicates.impl.api.DuplicatesSnapshotFilter
import team.vk.cloud.duplicates.impl.api.DuplicatesTechAnalytics
import team.vk.cloud.duplicates.impl.api.DuplicatesTrashDependencies
import team.vk.cloud.duplicates.impl.api.DuplicatesViewerDependencies
import team.vk.cloud.duplicates.impl.api.userdata.DuplicatesActionsRepository
import team.vk.cloud.duplicates.impl.api.userdata.GetDuplicatesCounterDataUseCase
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.ui.VpnModalDialog
import trial.TrialAccessChecker

class DuplicatesDependenciesImpl(
    private val duplicatesLoggerImpl: DuplicatesLoggerImpl,
    private val techAnalyticsImpl: DuplicatesTechAnalyticsImpl,
    private val productAnalyticsImpl: DuplicatesProductAnalyticsImpl,
    private val trashDependenciesImpl: DuplicatesTrashDependenciesImpl,
    private val viewerDependenciesImpl: DuplicatesViewerDependenciesImpl,
    private val albumsDependenciesImpl: DuplicatesAlbumsDependenciesImpl,
    private val billingDependenciesImpl: DuplicatesBillingDependenciesImpl,
    private val duplicatesEvsaNixDependenciesImpl: DuplicatesPromoDependenciesImpl,
    private val duplicatesEvsaNixViewProviderImpl: DuplicatesEvsaNixViewProviderImpl,
    private val albumsRetrofit: Retrofit,
    private val snapshotFilterImpl: SnapshotFilterImpl,
    private val timeProvider: DuplicatesTimeProviderImpl,
    private val preferencesProvider: Provider<Preferences>,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val counterDataRepository: DuplicatesCounterDataRepositoryImpl,
    private val duplicatesInfoBlockDependenciesImpl: DuplicatesInfoBlockDependenciesImpl,
    private val userPaymentStatusProvider: UserPaymentStatusProvider,
    private val vpnRepository: VpnRepository,
    private val billingBasicInteractor: TrialAccessChecker
) : DuplicatesDependencies {

    /**
     * The Retrofit the module receives is the one injected as albumsRetrofit; no separate instance
     * is built.
     */
    override val retrofit: Retrofit get() = albumsRetrofit

    // Remote switch "is_duplicates_enabled", the flag DuplicatesRemoteParamsImpl reads too.
    override fun isDuplicatesEnabled(): Boolean = RemoteParams.getInstance().isDuplicatesEnabled()

    /**
     * Passes the repository's current probability, VPN state and delay into the dialog, with
     * trigger and screen fixed to click_action and duplicates for every call from this module.
     */
    override fun showVpnDialog(fragmentManager: FragmentManager) {
        VpnModalDialog.create(
            fm = fragmentManager,
            trigger = "click_action",
            screen = "duplicates",
            probability = vpnRepository.getProbability(),
            vpnState = vpnRepository.getVpnState(),
            throttleMs = vpnRepository.getDelayMs()
        )
    }

    /**
     * Computed on each read, so the value follows the repository's latest local VPN detection
     * instead of a snapshot taken at construction.
     */
    override val isVpnActive: Boolean get() {
        return vpnRepository.isLocalVpnDetected()
    }

    /**
     * Each read constructs a new DuplicatesActionsRepositoryImpl, so two reads give two separate
     * objects over the same preferences provider, time provider and dispatcher.
     */
    override val actionsRepository: DuplicatesActionsRepository
        get() = DuplicatesActionsRepositoryImpl(preferencesProvider, timeProvider, coroutineDispatcher)

    override val logger: DuplicatesLogger
        get() = duplicatesLoggerImpl

    override val trashDependencies: DuplicatesTrashDependencies
        get() = trashDependenciesImpl

    override val viewerDependencies: DuplicatesViewerDependencies
        get() = viewerDependenciesImpl

    override val albumsDependencies: DuplicatesAlbumsDependencies
        get() = albumsDependenciesImpl

    /**
     * Also built anew on each read, pairing the preferences provider with the trial access
     * checker.
     */
    override val preferences: DuplicatesPreferences
        get() = DuplicatesPreferencesAdapter(preferencesProvider, billingBasicInteractor)

    override val snapshotFilter: DuplicatesSnapshotFilter
        get() = snapshotFilterImpl

    override val techAnalytics: DuplicatesTechAnalytics
        get() = techAnalyticsImpl

    override val productAnalytics: DuplicatesProductAnalytics
        get() = productAnalyticsImpl

    /**
     * A new use case per read, combining counter data, preferences, payment status and trial
     * access; the counter repository instance is shared between all of them.
     */
    override val counterDataUseCase: GetDuplicatesCounterDataUseCase
        get() = DuplicatesCounterDataUseCaseImpl(
            counterDataRepository,
            preferencesProvider,
            userPaymentStatusProvider,
            billingBasicInteractor
        )

    /**
     * Returns the injected info block dependencies object, the same instance on every read.
     */
    override val counterDataFlow: DuplicatesInfoBlockDependencies get() {
        return duplicatesInfoBlockDependenciesImpl
    }

    /**
     * The same injected view provider on every read, so all callers share its single action flow.
     */
    override val evsaNixViewProvider: DuplicatesEvsaNixViewProvider
        get() = duplicatesEvsaNixViewProviderImpl

    /**
     * The EvsaNix-named implementation is what backs promoDependencies.
     */
    override val promoDependencies: DuplicatesPromoDependencies
        get() = duplicatesEvsaNixDependenciesImpl

    /**
     * Hands out the injected DuplicatesBillingDependenciesImpl, which builds the paywall intents.
     */
    override val billingDependencies: DuplicatesBillingDependencies
        get() = billingDependenciesImpl
}
