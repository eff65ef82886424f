/*
 * Exposes CloudDB to the singleton component by delegating to CloudDB.getInstance with the
 * injected Context.
 */
package ru.pelraro.cloud.di.module.data

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.content.Context
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Provides
    fun provideCloudDb(context: Context): CloudDB = CloudDB.getInstance(context)
}
