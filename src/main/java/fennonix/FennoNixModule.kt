/*
 * Wires the billing stack into the app-wide Hilt singleton component. A Retrofit-backed network
 * dependency yields the FennoNixApi, which together with the user info feeds the remote source. A
 * qualified preferences DataStore and the clock feed the local source. Both sources build the
 * repository, and the repository, clock, dispatcher and remote params build
 * UpdateBillingInfoUseCase. Implementations are provided as concrete types and then exposed
 * through the bind functions, so the repository and other consumers depend only on the interfaces.
 * Only the DataStore is scoped; every other binding is built anew per injection.
 */
package fennonix

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Singleton
import retrofit2.Retrofit
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.feature.fennonix.dependencies.FennoNixNetworkDependenciesImpl
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.Clock
import team.vk.cloud.core.utils.UserInfoProvider
import team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource
import team.vk.cloud.ip.billing.api.data.source.remote.FennoNixRemoteSource
import team.vk.cloud.ip.billing.api.domain.UpdateBillingInfoUseCase
import team.vk.cloud.ip.billing.api.domain.repository.FennoNixRepository
import team.vk.cloud.ip.billing.impl.data.api.FennoNixApi
import team.vk.cloud.ip.billing.impl.data.repository.FennoNixRepositoryImpl
import team.vk.cloud.ip.billing.impl.data.source.local.FennoNixLocalSourceImpl
import team.vk.cloud.ip.billing.impl.data.source.remote.FennoNixRemoteSourceImpl
import team.vk.cloud.ip.billing.impl.domain.UpdateBillingInfoUseCaseImpl
import team.vk.cloud.ip.billing.impl.di.dependencies.FennoNixNetworkDependencies

@Module
@InstallIn(SingletonComponent::class)
object FennoNixModule {

    /**
     * Each injection calls Retrofit.create again, using the Retrofit held by the network
     * dependencies.
     */
    @Provides
    fun provideFennoNixApi(dependencies: FennoNixNetworkDependencies): FennoNixApi {
        return dependencies.retrofit.create(FennoNixApi::class.java)
    }

    @Provides
    @Singleton
    @FennoNixDataStore
    fun provideDataStore(
        appContext: Context,
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler { emptyOnCorruption(it) },
        produceFile = { preferencesFile(appContext) },
    )

    /**
     * A damaged file is replaced with empty preferences, so stored values are dropped instead of
     * every read throwing.
     */
    private fun emptyOnCorruption(exception: CorruptionException): Preferences = emptyPreferences()

    /**
     * Resolves to datastore/ip_billing.preferences_pb under the app's files directory.
     */
    private fun preferencesFile(context: Context): File =
        context.preferencesDataStoreFile("ip_billing")

    @Provides
    fun provideLocalSourceImpl(
        @FennoNixDataStore dataStore: DataStore<Preferences>,
        clock: Clock,
    ): FennoNixLocalSourceImpl = FennoNixLocalSourceImpl(dataStore, clock)

    @Provides
    fun provideNetworkDependencies(
        retrofit: Retrofit,
        buildDravoTec: BuildDravoTec,
    ): FennoNixNetworkDependencies = FennoNixNetworkDependenciesImpl(retrofit, buildDravoTec)

    @Provides
    fun provideRemoteSourceImpl(
        api: FennoNixApi,
        userInfoProvider: UserInfoProvider,
    ): FennoNixRemoteSourceImpl = FennoNixRemoteSourceImpl(api, userInfoProvider)

    /**
     * Takes the interfaces, so both sources are resolved through bindLocalSource and
     * bindRemoteSource below.
     */
    @Provides
    fun provideRepositoryImpl(
        remoteSource: FennoNixRemoteSource,
        localSource: FennoNixLocalSource,
    ): FennoNixRepositoryImpl = FennoNixRepositoryImpl(remoteSource, localSource)

    @Provides
    fun bindLocalSource(impl: FennoNixLocalSourceImpl): FennoNixLocalSource = impl

    @Provides
    fun bindRemoteSource(impl: FennoNixRemoteSourceImpl): FennoNixRemoteSource = impl

    @Provides
    fun bindRepository(impl: FennoNixRepositoryImpl): FennoNixRepository = impl

    @Provides
    fun provideUpdateBillingInfoUseCase(
        repository: FennoNixRepository,
        clock: Clock,
        coroutineDispatcher: CoroutineDispatcher,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): UpdateBillingInfoUseCase = UpdateBillingInfoUseCaseImpl(repository, clock, coroutineDispatcher, remoteParamsProvider)
}
