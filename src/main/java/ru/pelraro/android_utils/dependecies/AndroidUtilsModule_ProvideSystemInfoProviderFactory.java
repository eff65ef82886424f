/*
 * Supplies a SystemInfoProvider to Dagger by combining a Context with memory, network and WebView
 * info providers, each fetched from its own Provider, and passing all four to
 * AndroidUtilsModule.INSTANCE. get resolves the four providers and delegates to the static provide
 * method, which callers already holding the values can use directly. create is another way to
 * build the factory from the same four providers.
 */
package ru.pelraro.android_utils.dependecies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.android_utils.provider.MemoryInfoProvider;
import ru.pelraro.android_utils.provider.NetworkInfoProvider;
import ru.pelraro.android_utils.provider.SystemInfoProvider;
import ru.pelraro.android_utils.provider.WebViewInfoProvider;

public final class AndroidUtilsModule_ProvideSystemInfoProviderFactory
implements Factory<SystemInfoProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<MemoryInfoProvider> memoryInfoProvider;

  private final Provider<NetworkInfoProvider> networkInfoProvider;

  private final Provider<WebViewInfoProvider> webViewInfoProvider;

  public AndroidUtilsModule_ProvideSystemInfoProviderFactory(
      Provider<Context> contextProvider, Provider<MemoryInfoProvider> memoryInfoProvider,
      Provider<NetworkInfoProvider> networkInfoProvider,
      Provider<WebViewInfoProvider> webViewInfoProvider) {
    this.contextProvider = contextProvider;
    this.memoryInfoProvider = memoryInfoProvider;
    this.networkInfoProvider = networkInfoProvider;
    this.webViewInfoProvider = webViewInfoProvider;
  }

  @Override
  public SystemInfoProvider get() {
    // The four providers are asked in argument order on every call, so the dependencies are
    // resolved again each time and nothing is cached here.
    return provideSystemInfoProvider(
        contextProvider.get(),
        memoryInfoProvider.get(),
        networkInfoProvider.get(),
        webViewInfoProvider.get()
    );
  }

  public static AndroidUtilsModule_ProvideSystemInfoProviderFactory create(
      Provider<Context> contextProvider, Provider<MemoryInfoProvider> memoryInfoProvider,
      Provider<NetworkInfoProvider> networkInfoProvider,
      Provider<WebViewInfoProvider> webViewInfoProvider) {
    return new AndroidUtilsModule_ProvideSystemInfoProviderFactory(contextProvider,
      memoryInfoProvider, networkInfoProvider, webViewInfoProvider);
  }

  public static SystemInfoProvider provideSystemInfoProvider(Context context,
      MemoryInfoProvider memoryInfoProvider, NetworkInfoProvider networkInfoProvider,
      WebViewInfoProvider webViewInfoProvider) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException
    // rather than passing it on.
    return Preconditions.checkNotNullFromProvides(AndroidUtilsModule.INSTANCE.provideSystemInfoProvider(context, memoryInfoProvider, networkInfoProvider, webViewInfoProvider));
  }
}
