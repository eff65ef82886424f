/*
 * Supplies an AvatarImageLoader from the network module's imageLoadInteractor, which takes an
 * ImageLoadApi, a base URL string, a Resources wrapper and an internal logger. create stores the
 * module and four providers. Each get() resolves them in that order and calls the static
 * provideImageLoader, which rejects a null result. The ImageLoadApi input is the type that
 * ImageApiFactory supplies.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.data.common.image.ImageLoadApi;
import ru.pelraro.util.log.InternalLogger;

import app.auth.avatar.AvatarImageLoader;

public final class ImageLoaderFactory implements Factory<AvatarImageLoader> {
    private final NetworkModule module;

    private final Provider<ImageLoadApi> imageSourceProvider;

    /**
     * This provider yields a plain String that the module receives as its second argument; get()
     * does not check it.
     */
    private final Provider<String> baseUrlProvider;

    private final Provider<Resources> resourcesProvider;

    private final Provider<InternalLogger> loggerProvider;

    private ImageLoaderFactory(
            NetworkModule module,
            Provider<ImageLoadApi> imageSourceProvider,
            Provider<String> baseUrlProvider,
            Provider<Resources> resourcesProvider,
            Provider<InternalLogger> loggerProvider) {
        this.module = module;
        this.imageSourceProvider = imageSourceProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.resourcesProvider = resourcesProvider;
        this.loggerProvider = loggerProvider;
    }

    public static ImageLoaderFactory create(
            NetworkModule module,
            Provider<ImageLoadApi> imageSourceProvider,
            Provider<String> baseUrlProvider,
            Provider<Resources> resourcesProvider,
            Provider<InternalLogger> loggerProvider) {
        return new ImageLoaderFactory(
                module, imageSourceProvider, baseUrlProvider, resourcesProvider, loggerProvider);
    }

    /**
     * This static form is for callers holding all four values; a null from the module throws
     * NullPointerException.
     */
    public static AvatarImageLoader provideImageLoader(NetworkModule instance,
            ImageLoadApi imageSource, String baseUrl, Resources resources, InternalLogger logger) {
        return Preconditions.checkNotNullFromProvides(instance.imageLoadInteractor(imageSource, baseUrl, resources, logger));
    }

    @Override
    public AvatarImageLoader get() {
        return provideImageLoader(
                module,
                imageSourceProvider.get(),
                baseUrlProvider.get(),
                resourcesProvider.get(),
                loggerProvider.get());
    }
}
