/*
 * Builds the image generation navigator and the objects behind it. The navigator takes the
 * application context, the enabled use case and the file system repository. The enabled use case
 * combines the loaded AiImageGenerationConfig with a user info repository, which in turn wraps
 * overquota, billing, preferences and the SourceAccessGate. Every binding here is unscoped, so
 * each injection of the navigator builds a fresh chain of these objects.
 */
package app.aiimage.di

import access.SourceAccessGate
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.feature.aiimagegeneration.dependencies.AiImagesFileSystemRepositoryImpl
import ru.pelraro.cloud.feature.aiimagegeneration.dependencies.UserInfoRepositoryImpl
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase
import team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository
import team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator
import team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository
import team.vk.cloud.ai.image.generation.impl.domain.AiImageGenerationEnabledUseCaseImpl
import team.vk.cloud.ai.image.generation.impl.presentation.navigation.AiImageGenerationNavigatorImpl
import team.vk.cloud.core.arch.provider.Provider

@Module
@InstallIn(SingletonComponent::class)
internal object NavigatorModule {

    /**
     * The context passed in is whatever Context the graph binds, given to the navigator under the
     * name applicationContext.
     */
    @Provides
    fun createNavigator(
        applicationContext: Context,
        aiImageGenerationEnabledUseCase: AiImageGenerationEnabledUseCase,
        aiImagesFileSystemRepository: AiImagesFileSystemRepository,
    ): AiImageGenerationNavigator {
        return AiImageGenerationNavigatorImpl(
            context = applicationContext,
            aiImageGenerationEnabledUseCase = aiImageGenerationEnabledUseCase,
            aiImagesFileSystemRepository = aiImagesFileSystemRepository,
        )
    }

    /**
     * Whether generation is enabled depends on both the remote-backed config and the user's state,
     * so any change to either input reaches this use case only through these two constructor
     * arguments.
     */
    @Provides
    fun provideAiImageGenerationEnabledUseCase(
        aiImageGenerationConfig: AiImageGenerationConfig,
        userInfoRepository: UserInfoRepository,
    ): AiImageGenerationEnabledUseCase =
        AiImageGenerationEnabledUseCaseImpl(aiImageGenerationConfig, userInfoRepository)

    /**
     * Takes no dependencies, so a new repository is created for each injection.
     */
    @Provides
    fun provideAiImagesFileSystemRepository(): AiImagesFileSystemRepository =
        AiImagesFileSystemRepositoryImpl()

    /**
     * Preferences arrive wrapped in a Provider rather than as an instance, and the
     * SourceAccessGate is passed under the parameter name isUserPaidUseCase.
     */
    @Provides
    fun provideUserInfoRepository(
        overquotaHelper: OverquotaHelper,
        billing: Billing,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        isUserPaidUseCase: SourceAccessGate,
    ): UserInfoRepository =
        UserInfoRepositoryImpl(overquotaHelper, billing, preferencesProvider, isUserPaidUseCase)
}
