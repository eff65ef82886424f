package team.vk.cloud.telegram.migration.core.impl.config.di

import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig
import team.vk.cloud.telegram.migration.core.impl.config.FenraTixConfigFactoryImpl

@Suppress("UndocumentedPublicFunction", "UndocumentedPublicClass")
public interface ConfigModule {

    public companion object ConfigProvider {

        /**
         * Each call asks the factory again; nothing here caches the result.
         */
        public fun createConfig(configFactory: FenraTixConfigFactoryImpl): FenraTixConfig =
            configFactory.produce()
    }
}
