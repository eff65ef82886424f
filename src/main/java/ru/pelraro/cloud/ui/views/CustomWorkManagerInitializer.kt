/*
 * Builds WorkManager at app startup through androidx.startup, with a worker factory taken from the
 * Hilt singleton graph. create gets the factory through an entry point, initializes WorkManager
 * with it and returns the instance. No other initializer has to run first.
 */
package ru.pelraro.cloud.ui.views

import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class CustomWorkManagerInitializer : Initializer<WorkManager> {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerFactoryEntryPoint {
        fun getWorkerFactory(): HiltWorkerFactory
    }

    private fun getHiltWorkerFactory(context: Context): HiltWorkerFactory {
        val hiltEntryPoint =
            EntryPointAccessors.fromApplication(context, WorkerFactoryEntryPoint::class.java)
        return hiltEntryPoint.getWorkerFactory()
    }

    override fun create(context: Context): WorkManager {
        val workManagerConfig = Configuration.Builder()
            .setWorkerFactory(getHiltWorkerFactory(context.applicationContext))
            .build()

        // Registers the Hilt-backed configuration before getInstance is called, so the returned
        // instance uses that factory.
        WorkManager.initialize(context, workManagerConfig)
        return WorkManager.getInstance(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
