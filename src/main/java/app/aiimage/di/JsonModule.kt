/*
 * Supplies the dependency graph with a lenient Json parser under the AiImageGenerationJson
 * qualifier, a config factory built from that parser, and the config that factory loads. Data
 * flows createJson, then provideAiImageGenerationConfigFactory, then createConfig. None of these
 * bindings is scoped, so Dagger rebuilds them on every injection.
 */
package app.aiimage.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.impl.data.config.AiImageGenerationConfigFactory
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
internal object JsonModule {

    @Provides
    @AiImageGenerationJson
    fun createJson(): Json = Json { configureJson(this) }

    /**
     * Because this binding is unscoped, loadConfig runs again each time an AiImageGenerationConfig
     * is injected.
     */
    @Provides
    fun createConfig(
        aiImageGenerationConfigFactory: AiImageGenerationConfigFactory,
    ): AiImageGenerationConfig = aiImageGenerationConfigFactory.loadConfig()

    /**
     * The qualifier makes the factory receive the lenient parser from createJson rather than any
     * other Json binding.
     */
    @Provides
    fun provideAiImageGenerationConfigFactory(
        @AiImageGenerationJson parser: Json,
        applicationContext: Context,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): AiImageGenerationConfigFactory =
        AiImageGenerationConfigFactory(parser, applicationContext, remoteParamsProvider)

    /**
     * Unknown keys are skipped so payloads with extra fields still decode instead of throwing.
     */
    private fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }

}
