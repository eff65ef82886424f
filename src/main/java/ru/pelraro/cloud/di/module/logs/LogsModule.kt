/*
 * Supplies the logging delegate for the whole application graph. It wraps an AppStableLogs whose
 * on/off switch comes from a build-time flag and whose user id comes from preferences.
 */
package ru.pelraro.cloud.di.module.logs

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.content.Context
import ru.pelraro.cloud.BuildConfig
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.AppStableLogs
import vk.team.cloud.logger.facade.SessionStableLogsDelegate

@Module
@InstallIn(SingletonComponent::class)
class LogsModule {
    @Provides
    fun createSessionStableLogsDelegate(
        appContext: Context,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    ): SessionStableLogsDelegate {
        // The provider is invoked here, so AppStableLogs receives the user id as read at the
        // moment Dagger builds this delegate, not a live lookup.
        return SessionStableLogsDelegate(
            AppStableLogs(
                context = appContext,
                userId = preferencesProvider().getUserId(),
                isEnabled = BuildConfig.IS_FLAG_ENABLED,
            )
        )
    }
}
