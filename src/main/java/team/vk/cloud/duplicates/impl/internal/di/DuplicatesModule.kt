/*
 * Binds the duplicates feature's collaborators into the Hilt singleton graph. Most providers
 * forward a field of DuplicatesDependencies, so that type must be bound in SingletonComponent. The
 * rest build mappers, the date formatter, the remote params and the VPN adapter directly. No
 * provider carries a scope annotation, so Dagger calls each one again for every injection. Each
 * request therefore gets a new mapper or service proxy, and forwarded fields are read from the
 * dependencies at that moment.
 */
package team.vk.cloud.duplicates.impl.internal.di

import android.app.Application

import androidx.fragment.app.FragmentManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.pelraro.cloud.library.utils.locale.LocaleUtils

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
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
import team.vk.cloud.duplicates.impl.api.DuplicatesVpnRepository
import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesPaidInfoBlockDependencies
import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesUnPaidInfoBlockDependencies
import team.vk.cloud.duplicates.impl.api.userdata.DuplicatesActionsRepository
import team.vk.cloud.duplicates.impl.api.userdata.GetDuplicatesCounterDataUseCase
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParams
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParamsImpl
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesEntryPointInfoBlockConfigMapper
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesGroupMapper
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesGroupToDuplicatesItemsMapper
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesGroupsCounterMapper
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesInfoBlockConfigMapper
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesMapper
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesPaywallConfigMapper
import team.vk.cloud.duplicates.impl.internal.data.network.DuplicatesService
import team.vk.cloud.duplicates.impl.internal.utils.DuplicatesDateFormatter

@Module
@InstallIn(SingletonComponent::class)
internal class DuplicatesModule {
    @Provides
    fun provideLogger(duplicatesDependencies: DuplicatesDependencies): DuplicatesLogger {
        return duplicatesDependencies.logger
    }

    @Provides
    fun provideTechAnalytics(duplicatesDependencies: DuplicatesDependencies): DuplicatesTechAnalytics {
        return duplicatesDependencies.techAnalytics
    }

    @Provides
    fun provideProductAnalytics(duplicatesDependencies: DuplicatesDependencies): DuplicatesProductAnalytics {
        return duplicatesDependencies.productAnalytics
    }

    @Provides
    fun providePreferences(duplicatesDependencies: DuplicatesDependencies): DuplicatesPreferences {
        return duplicatesDependencies.preferences
    }

    /**
     * Creates a new Retrofit proxy from the held retrofit instance on every call, because the
     * binding is unscoped; the interface's annotations define each request.
     */
    @Provides
    fun provideService(duplicatesDependencies: DuplicatesDependencies): DuplicatesService {
        return duplicatesDependencies.retrofit.create(DuplicatesService::class.java)
    }

    @Provides
    fun provideEvsaNixViewProvider(duplicatesDependencies: DuplicatesDependencies): DuplicatesEvsaNixViewProvider {
        return duplicatesDependencies.evsaNixViewProvider
    }

    @Provides
    fun provideSnapshotFilter(duplicatesDependencies: DuplicatesDependencies): DuplicatesSnapshotFilter {
        return duplicatesDependencies.snapshotFilter
    }

    /**
     * The mapper providers take no arguments and return a new instance per injection, so consumers
     * never share one mapper object.
     */
    @Provides
    fun provideInfoBlockConfigMapper(): DuplicatesInfoBlockConfigMapper {
        return DuplicatesInfoBlockConfigMapper()
    }

    @Provides
    fun provideEntryPointInfoBlockConfigMapper(): DuplicatesEntryPointInfoBlockConfigMapper {
        return DuplicatesEntryPointInfoBlockConfigMapper()
    }

    /**
     * The device language is read once, when the formatter is built, so a later language change
     * reaches only formatters created afterwards.
     */
    @Provides
    fun provideDateFormatter(application: Application): DuplicatesDateFormatter {
        return DuplicatesDateFormatter(LocaleUtils.getDeviceLanguage(application))
    }

    /**
     * Dagger supplies both mappers from the two providers below, each as a new instance, and
     * DuplicatesMapper receives them in this constructor order.
     */
    @Provides
    fun provideMapper(
        duplicatesGroupToDuplicatesItemsMapper: DuplicatesGroupToDuplicatesItemsMapper,
        duplicatesGroupMapper: DuplicatesGroupMapper,
    ): DuplicatesMapper {
        return DuplicatesMapper(duplicatesGroupToDuplicatesItemsMapper, duplicatesGroupMapper)
    }

    @Provides
    fun provideGroupToDuplicatesItemsMapper(): DuplicatesGroupToDuplicatesItemsMapper {
        return DuplicatesGroupToDuplicatesItemsMapper()
    }

    @Provides
    fun provideGroupMapper(): DuplicatesGroupMapper {
        return DuplicatesGroupMapper()
    }

    @Provides
    fun provideGroupsCounterMapper(): DuplicatesGroupsCounterMapper {
        return DuplicatesGroupsCounterMapper()
    }

    @Provides
    fun providePaywallConfigMapper(): DuplicatesPaywallConfigMapper {
        return DuplicatesPaywallConfigMapper()
    }

    @Provides
    fun provideRemoteParams(remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>): DuplicatesRemoteParams {
        return DuplicatesRemoteParamsImpl(remoteParamsProvider)
    }

    /**
     * The albums, promo, billing and trash bindings hand out whatever the matching dependencies
     * fields return, and nothing is wrapped or copied here.
     */
    @Provides
    fun provideAlbumsDependencies(duplicatesDependencies: DuplicatesDependencies): DuplicatesAlbumsDependencies {
        return duplicatesDependencies.albumsDependencies
    }

    @Provides
    fun providePromoDependencies(duplicatesDependencies: DuplicatesDependencies): DuplicatesPromoDependencies {
        return duplicatesDependencies.promoDependencies
    }

    @Provides
    fun provideBillingDependencies(duplicatesDependencies: DuplicatesDependencies): DuplicatesBillingDependencies {
        return duplicatesDependencies.billingDependencies
    }

    /**
     * Both info-block bindings come from counterDataFlow, and its getter is called on every
     * injection rather than one result being held.
     */
    @Provides
    fun providePaidInfoBlockDependencies(duplicatesDependencies: DuplicatesDependencies): DuplicatesPaidInfoBlockDependencies {
        return duplicatesDependencies.counterDataFlow.getPaidDependencies()
    }

    @Provides
    fun provideUnPaidInfoBlockDependencies(duplicatesDependencies: DuplicatesDependencies): DuplicatesUnPaidInfoBlockDependencies {
        return duplicatesDependencies.counterDataFlow.getUnPaidDependencies()
    }

    /**
     * Wraps the dependencies in the private adapter below instead of forwarding a field.
     */
    @Provides
    fun provideVpnRepository(duplicatesDependencies: DuplicatesDependencies): DuplicatesVpnRepository {
        return DuplicatesVpnRepositoryImpl(duplicatesDependencies)
    }

    @Provides
    fun provideTrashDependencies(duplicatesDependencies: DuplicatesDependencies): DuplicatesTrashDependencies {
        return duplicatesDependencies.trashDependencies
    }

    @Provides
    fun provideDuplicatesCounterDataUseCase(duplicatesDependencies: DuplicatesDependencies): GetDuplicatesCounterDataUseCase {
        // Forwarded as is; this use case and counterDataFlow are separate members of the
        // dependencies.
        return duplicatesDependencies.counterDataUseCase
    }

    @Provides
    fun provideActionsRepository(duplicatesDependencies: DuplicatesDependencies): DuplicatesActionsRepository {
        return duplicatesDependencies.actionsRepository
    }

    @Provides
    fun provideViewerDependencies(duplicatesDependencies: DuplicatesDependencies): DuplicatesViewerDependencies {
        return duplicatesDependencies.viewerDependencies
    }

    /**
     * Adapts DuplicatesDependencies to the DuplicatesVpnRepository interface by pure delegation
     * and keeps no state of its own.
     */
    private class DuplicatesVpnRepositoryImpl(
        private val dependencies: DuplicatesDependencies,
    ) : DuplicatesVpnRepository {
        /**
         * Reads through on every access, so callers see the current isVpnActive value rather than
         * one captured at creation.
         */
        override val isVpnEnabled: Boolean
            get() = dependencies.isVpnActive

        /**
         * Passes the caller's FragmentManager straight through; this adapter never holds on to it.
         */
        override fun showVpnDialog(fragmentManager: FragmentManager) {
            dependencies.showVpnDialog(fragmentManager)
        }
    }
}
