package team.vk.cloud.telegram.migration.core.impl.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.migration.MigrationDataStores
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton

/** The migration's shared preferences store; one instance, as the file allows only one active store. */
@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    @Provides
    @Singleton
    @TelegramMigrationDataStore
    fun provideDataSource(context: Context): DataStore<Preferences> = MigrationDataStores.createDataStore(context)
}

/** Marks the migration's shared preferences store. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TelegramMigrationDataStore
