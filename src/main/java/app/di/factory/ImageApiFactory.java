/*
 * Supplies an ImageLoadApi by handing a Retrofit instance to the network module's
 * provideImageLoadApi; get() resolves the Retrofit provider on each call, and the static
 * provideImageApi throws NullPointerException if the module returns null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.data.common.image.ImageLoadApi;

public final class ImageApiFactory implements Factory<ImageLoadApi> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    private ImageApiFactory(NetworkModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ImageApiFactory create(NetworkModule module,
            Provider<Retrofit> retrofitProvider) {
        return new ImageApiFactory(module, retrofitProvider);
    }

    public static ImageLoadApi provideImageApi(NetworkModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideImageLoadApi(retrofit));
    }

    /**
     * The module is called again on each get(), so whether results are shared depends on the
     * module.
     */
    @Override
    public ImageLoadApi get() {
        return provideImageApi(module, retrofitProvider.get());
    }
}
