/*
 * Dagger factory for ImageGenerationApi. get() takes AiImageGenerationDependencies from its
 * provider and passes it to PromoDataStoreModule.INSTANCE.createPromoApi, and the result is
 * returned through provideInstance.
 */
package app.aiimage.di;

import app.network7.AiImageGenerationDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import imagegen.api.ImageGenerationApi;

public final class AiImageGenerationRouterFactory implements Factory<ImageGenerationApi> {

    private final Provider<AiImageGenerationDependencies> sourceProvider;

    private AiImageGenerationRouterFactory(Provider<AiImageGenerationDependencies> source) {
        this.sourceProvider = source;
    }

    public static ImageGenerationApi provideInstance(AiImageGenerationDependencies source) {
        // A null result from createPromoApi becomes a NullPointerException here rather than being
        // returned.
        return Preconditions.checkNotNullFromProvides(PromoDataStoreModule.INSTANCE.createPromoApi(source));
    }

    @Override
    public ImageGenerationApi get() {
        return provideInstance(sourceProvider.get());
    }
}
