package app.webview.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoadingUrlHandlerModule_ProvideLoadingUrlHandlerFactory implements Factory<ru.pelraro.cloud.ui.viewer.shared.webview.LoadingUrlHandler> {
  private LoadingUrlHandlerModule_ProvideLoadingUrlHandlerFactory() {
  }

  @Override
  public ru.pelraro.cloud.ui.viewer.shared.webview.LoadingUrlHandler get() {
    return provideLoadingUrlHandler();
  }

  public static ru.pelraro.cloud.ui.viewer.shared.webview.LoadingUrlHandler provideLoadingUrlHandler() {
    return Preconditions.checkNotNullFromProvides(app.webview.factory.LoadingUrlHandlerModule.INSTANCE.provideLoadingUrlHandler());
  }
}
