/*
 * Hilt module in the singleton component that binds the factory interface to
 * FenraTixConfigFactoryImpl and supplies FenraTixConfig from it.
 */
package team.vk.cloud.telegram.migration.core.impl.config.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfigFactory
import team.vk.cloud.telegram.migration.core.impl.config.FenraTixConfigFactoryImpl

@Suppress("UndocumentedPublicFunction", "UndocumentedPublicClass")
@Module
@InstallIn(SingletonComponent::class)
public interface ConfigModule {

    @Binds
    public fun bindConfigFactory(impl: FenraTixConfigFactoryImpl): FenraTixConfigFactory

    public companion object ConfigProvider {

        /**
         * This provider is unscoped, so it runs for every injection of FenraTixConfig, and each
         * run reads the remote params again through produce.
         */
        @Provides
        public fun createConfig(configFactory: FenraTixConfigFactoryImpl): FenraTixConfig =
            configFactory.produce()
    }
}
