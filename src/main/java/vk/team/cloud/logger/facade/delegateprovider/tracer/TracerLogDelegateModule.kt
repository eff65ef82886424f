package vk.team.cloud.logger.facade.delegateprovider.tracer

import nooplog.NoOpLogDelegate
import app.logging5.TracerLogDelegate
import vk.team.cloud.logger.LogDelegate
import vk.team.cloud.logger.facade.CloudLoggerInitializer

class TracerLogDelegateModule {
    fun provideTracerLogDelegate(): LogDelegate {

        // A null tracer config yields NoOpLogDelegate, so nothing reaches Tracer.
        val config = CloudLoggerInitializer.tracerLogConfig ?: return NoOpLogDelegate
        return TracerLogDelegate(config)
    }
}
