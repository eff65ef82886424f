/*
 * Hilt module that binds a debug flag and adds a filtered LogCat delegate to the LogDelegate set;
 * since the bound flag is false, the delegate added is NoOpLogDelegate.
 */
package vk.team.cloud.logger.facade.delegateprovider.logcat

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import logging.delegate.FilteredLogDelegate
import log.filter.LogFilter
import nooplog.NoOpLogDelegate
import vk.team.cloud.logger.LogDelegate
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

@Module
@InstallIn(SingletonComponent::class)
class LogCatDelegateProviderModule {

    /**
     * Признак режима отладки: всегда выключен.
     */
    @Provides
    fun provideIsDebug(): Boolean {
        return false
    }

    private val minLogLevel = LogLevel.TRACE

    @Provides
    @IntoSet
    fun provideLogCatDelegate(isDebug: Boolean): LogDelegate {
        // Отключаем логи в релизе
        if (!isDebug) return NoOpLogDelegate

        val config = LogFilter(ArrayList(), minLogLevel)

        return FilteredLogDelegate(config)
    }
}
