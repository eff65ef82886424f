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

internal abstract class ChargebackStorage {

    companion object {
        /**
         * A corrupted file is replaced by empty preferences rather than failing reads.
         */
        fun createDataStore(appContext: Context): DataStore<Preferences> = PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferencesOnCorruption(it) },
            produceFile = { chargebackFile(appContext) },
        )

        /**
         * Reads the current remote params on each call and parses the chargeback section into a
         * config.
         */
        fun createRepository(
            remoteParamsProvider: Provider<RemoteParams>,
            factory: ChargebackConfigParser,
        ): ChargebackConfig =
            factory.parseConfig(remoteParamsProvider.invoke().chargebackParams())

        private fun emptyPreferencesOnCorruption(it: CorruptionException): Preferences =
            emptyPreferences()

        /**
         * The data store lives in a file named "chargeback".
         */
        private fun chargebackFile(context: Context) =
            context.preferencesDataStoreFile("chargeback")
    }
}
