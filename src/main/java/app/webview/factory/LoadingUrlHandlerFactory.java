/*
 * Dagger factory that gets a LoadingUrlHandler from the create method of the held
 * LoadingUrlHandlerProvider each time get is called. provideLoadingUrlHandler throws
 * NullPointerException when create returns null, so a null handler never reaches injection.
 */
package app.webview.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.ui.viewer.shared.webview.LoadingUrlHandler;

public final class LoadingUrlHandlerFactory implements Factory<LoadingUrlHandler> {
    private final LoadingUrlHandlerProvider loadingListener;

    private LoadingUrlHandlerFactory(LoadingUrlHandlerProvider loadingUrlHandlerProvider) {
        this.loadingListener = loadingUrlHandlerProvider;
    }

    public static LoadingUrlHandler provideLoadingUrlHandler(LoadingUrlHandlerProvider loadingUrlHandlerProvider) {
        return Preconditions.checkNotNullFromProvides(loadingUrlHandlerProvider.create());
    }

    @Override // javax.inject.Provider
    public LoadingUrlHandler get() {
        return provideLoadingUrlHandler(this.loadingListener);
    }
}
