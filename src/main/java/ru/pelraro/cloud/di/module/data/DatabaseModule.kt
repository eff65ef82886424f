package ru.pelraro.cloud.di.module.data

import android.content.Context
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB

/**
 * Provides the app's cloud database through CloudDB's own accessor.
 */
class DatabaseModule {

    /**
     * The instance comes from CloudDB.getInstance, so this module does not build or own it.
     */
    fun provideCloudDb(context: Context): CloudDB = CloudDB.getInstance(context)
}
