package ru.pelraro.cloud.feature.cleanup.integration.di

import android.content.Context
import cleanup.analytics.CleanupAnalytics
import cleanup.root.CleanupRootContent
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import reporting.cleanup.CleanupAnalyticsReporter
import ru.pelraro.cloud.utils.ssl.TlsChecker
import team.vk.cloud.cleanup.impl.permissions.SharedPreferencesCleanupPermissionsRequestStorage
import team.vk.cloud.cleanup.impl.root.CleanupRootContentImpl
import urls.resolver.SslCertificateChecker

/** The cleanup screens shown in the cleanup tab. */
@Module
@InstallIn(SingletonComponent::class)
internal object CleanupRootContentModule {

    /** The permission request flag is read and written on the IO dispatcher. */
    @Provides
    fun provideCleanupRootContent(
        @ApplicationContext context: Context,
        tlsChecker: TlsChecker,
    ): CleanupRootContent = CleanupRootContentImpl(
        CleanupAnalytics(CleanupAnalyticsReporter()),
        SslCertificateChecker(tlsChecker),
        SharedPreferencesCleanupPermissionsRequestStorage(context, Dispatchers.IO),
    )
}
