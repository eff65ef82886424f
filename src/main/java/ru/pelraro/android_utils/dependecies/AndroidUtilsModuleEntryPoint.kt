/*
 * Hands out the singleton-scoped MemoryInfoProvider and SystemInfoProvider from the Hilt graph to
 * code that cannot use constructor injection. Each static helper looks up the entry point again on
 * every call and then asks the graph for the provider.
 */
package ru.pelraro.android_utils.dependecies

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.android_utils.provider.MemoryInfoProvider
import ru.pelraro.android_utils.provider.SystemInfoProvider

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AndroidUtilsModuleEntryPoint {
    fun memoryInfoProvider(): MemoryInfoProvider
    fun systemInfoProvider(): SystemInfoProvider

    companion object {
        private fun entryPoint(context: Context): AndroidUtilsModuleEntryPoint {
            // The application context is used so that any Context, such as an Activity, reaches
            // the SingletonComponent that belongs to the Application.
            val appContext = context.applicationContext
            return EntryPoints.get(appContext, AndroidUtilsModuleEntryPoint::class.java)
        }
        @JvmStatic
        fun memoryInfoProvider(context: Context): MemoryInfoProvider = entryPoint(context).memoryInfoProvider()
        @JvmStatic
        fun systemInfoProvider(context: Context): SystemInfoProvider = entryPoint(context).systemInfoProvider()
    }
}
