package ru.pelraro.android_utils.dependecies

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ru.pelraro.android_utils.connection.BandwidthConstants
import ru.pelraro.android_utils.connection.ConnectionQualityChecker
import ru.pelraro.android_utils.connection.HardwareConnectionQualityChecker
import ru.pelraro.android_utils.provider.DefaultMemoryInfoProvider
import ru.pelraro.android_utils.provider.DefaultNetworkInfoProvider
import ru.pelraro.android_utils.provider.DefaultSystemInfoProvider
import ru.pelraro.android_utils.provider.DefaultWebViewInfoProvider
import ru.pelraro.android_utils.provider.MemoryInfoProvider
import ru.pelraro.android_utils.provider.NetworkInfoProvider
import ru.pelraro.android_utils.provider.SystemInfoProvider
import ru.pelraro.android_utils.provider.WebViewInfoProvider

/**
 * Provides the device, network and memory info providers built on the system services.
 */
@Module
@InstallIn(SingletonComponent::class)
object AndroidUtilsModule {

    @Provides
    fun provideConnectionQualityCheckerFactory(
        @ApplicationContext context: Context,
        bandwidthConstants: BandwidthConstants
    ): ConnectionQualityChecker = HardwareConnectionQualityChecker(
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
        bandwidthConstants
    )

    @Provides
    fun provideMemoryInfoProvider(@ApplicationContext context: Context): MemoryInfoProvider =
        DefaultMemoryInfoProvider(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)

    @Provides
    fun provideNetworkInfoProvider(@ApplicationContext context: Context): NetworkInfoProvider =
        DefaultNetworkInfoProvider(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    @Provides
    fun provideWebViewInfoProvider(@ApplicationContext context: Context): WebViewInfoProvider =
        DefaultWebViewInfoProvider(context)

    @Provides
    fun provideSystemInfoProvider(
        @ApplicationContext context: Context,
        memoryInfoProvider: MemoryInfoProvider,
        networkInfoProvider: NetworkInfoProvider,
        webViewInfoProvider: WebViewInfoProvider
    ): SystemInfoProvider = DefaultSystemInfoProvider(
        memoryInfoProvider,
        networkInfoProvider,
        webViewInfoProvider,
        context.getSystemService(Context.POWER_SERVICE) as PowerManager,
        context
    )
}
