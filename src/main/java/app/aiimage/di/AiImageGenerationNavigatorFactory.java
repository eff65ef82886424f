/*
 * Dagger factory that yields an AiImageGenerationNavigator. It resolves a Context, an
 * AiImageGenerationEnabledUseCase and an AiImagesFileSystemRepository from its providers and hands
 * them to NavigatorModule.INSTANCE.createNavigator. The static provideInstance can be called
 * directly with ready values, and get() feeds it the provider results.
 */
package app.aiimage.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase;
import team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository;
import team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator;

public final class AiImageGenerationNavigatorFactory
    implements Factory<AiImageGenerationNavigator> {

    private final Provider<Context> contextProvider;
    private final Provider<AiImageGenerationEnabledUseCase> useCaseProvider;
    private final Provider<AiImagesFileSystemRepository> repositoryProvider;

    private AiImageGenerationNavigatorFactory(
        Provider<Context> contextProvider,
        Provider<AiImageGenerationEnabledUseCase> useCaseProvider,
        Provider<AiImagesFileSystemRepository> repositoryProvider
    ) {
        this.contextProvider = contextProvider;
        this.useCaseProvider = useCaseProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static AiImageGenerationNavigator provideInstance(
        Context context,
        AiImageGenerationEnabledUseCase aiImageGenerationEnabledUseCase,
        AiImagesFileSystemRepository aiImagesFileSystemRepository
    ) {
        // checkNotNullFromProvides throws a NullPointerException if createNavigator returns null,
        // so callers of get() never receive a null navigator.
        return Preconditions.checkNotNullFromProvides(
            NavigatorModule.INSTANCE
                .createNavigator(context, aiImageGenerationEnabledUseCase, aiImagesFileSystemRepository)
        );
    }

    @Override
    public AiImageGenerationNavigator get() {
        // Each call resolves all three providers afresh, in context, use case, repository order,
        // before building.
        return provideInstance(contextProvider.get(), useCaseProvider.get(), repositoryProvider.get());
    }
}
