/*
 * Hilt module that adds a TracerLogDelegate to the LogDelegate set when
 * CloudLoggerInitializer.tracerLogConfig is set, and NoOpLogDelegate otherwise.
 */
package vk.team.cloud.logger.facade.delegateprovider.tracer

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import nooplog.NoOpLogDelegate
import app.logging5.TracerLogDelegate
import vk.team.cloud.logger.LogDelegate
import vk.team.cloud.logger.facade.CloudLoggerInitializer

@Module
@InstallIn(SingletonComponent::class)
class TracerLogDelegateModule {
    @Provides
    @IntoSet
    fun provideTracerLogDelegate(): LogDelegate {

        // Read when the set is first built, so the config must be assigned before that injection.
        val config = CloudLoggerInitializer.tracerLogConfig ?: return NoOpLogDelegate
        return TracerLogDelegate(config)
    }
}
