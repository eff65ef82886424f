/*
 * Hilt module in the singleton component that binds two interfaces to their implementations and
 * provides the chargeback storage and config. The preferences DataStore is a qualified singleton
 * backed by a file named "chargeback", and it resets to empty preferences when that file is
 * corrupt. The config has no scope, so each injection invokes the remote params provider again and
 * parses its chargeback params.
 */
package chargeback.storage

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.chargeback.config.ChargebackConfig
import app.chargeback.config.ChargebackConfigParser
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import app.chargeback.ChargebackInfoProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import team.vk.cloud.chargeback.impl.domain.GetChargebackSubscriptionUseCaseImpl
import usecase.GetChargebackSubscriptionUseCase
import user.subscription.PremiumStatus

@Module
@InstallIn(SingletonComponent::class)
internal abstract class ChargebackStorage {

    /**
     * Unscoped binding, so each request gets whatever scope the implementation declares itself.
     */
    @Binds
    abstract fun bindGetChargebackSubscriptionUseCase(impl: GetChargebackSubscriptionUseCaseImpl): GetChargebackSubscriptionUseCase

    @Binds
    abstract fun bindPremiumStatus(impl: ChargebackInfoProvider): PremiumStatus

    companion object {
        @Provides
        @Singleton
        @ChargebackDataStore
        fun createDataStore(appContext: Context): DataStore<Preferences> = PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferencesOnCorruption(it) },
            produceFile = { chargebackFile(appContext) },
        )

        @Provides
        fun createRepository(
            remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
            factory: ChargebackConfigParser,
        ): ChargebackConfig =
            factory.parseConfig(remoteParamsProvider.invoke().chargebackParams())

        /**
         * The exception is discarded, so corrupt stored data is lost and reading continues from
         * empty preferences.
         */
        private fun emptyPreferencesOnCorruption(it: CorruptionException): Preferences =
            emptyPreferences()

        /**
         * Resolves to "datastore/chargeback.preferences_pb" under the app's files directory.
         */
        private fun chargebackFile(context: Context) =
            context.preferencesDataStoreFile("chargeback")
    }
}

/** Marks the chargeback info block's preferences store. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ChargebackDataStore
