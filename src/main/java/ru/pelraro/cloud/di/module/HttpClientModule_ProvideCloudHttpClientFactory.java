/*
 * Combines three OkHttpClient instances into a CloudHttpClient through
 * HttpClientModule.provideCloudHttpClient. Every get() resolves the three providers and calls the
 * module again. The public provideCloudHttpClient simply forwards to proxyProvideCloudHttpClient.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.cloud.net.base.CloudHttpClient;

public final class HttpClientModule_ProvideCloudHttpClientFactory implements Factory<CloudHttpClient> {
  private final HttpClientModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * All three providers share one type, so only their positions decide which client fills which
   * slot of the module method. Swapping two of them compiles with no error.
   */
  private final Provider<OkHttpClient> secondOkHttpClientProvider;

  private final Provider<OkHttpClient> thirdOkHttpClientProvider;

  private HttpClientModule_ProvideCloudHttpClientFactory(HttpClientModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OkHttpClient> secondOkHttpClientProvider,
      Provider<OkHttpClient> thirdOkHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.secondOkHttpClientProvider = secondOkHttpClientProvider;
    this.thirdOkHttpClientProvider = thirdOkHttpClientProvider;
  }

  @Override
  public CloudHttpClient get() {
    // Passes first, second and third in that fixed order, matching the constructor.
    return proxyProvideCloudHttpClient(module, okHttpClientProvider.get(), secondOkHttpClientProvider.get(), thirdOkHttpClientProvider.get());
  }

  public static CloudHttpClient proxyProvideCloudHttpClient(HttpClientModule instance,
      OkHttpClient okHttpClient, OkHttpClient secondOkHttpClient, OkHttpClient thirdOkHttpClient) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudHttpClient(okHttpClient, secondOkHttpClient, thirdOkHttpClient));
  }

  public static CloudHttpClient provideCloudHttpClient(HttpClientModule instance,
      OkHttpClient okHttpClient, OkHttpClient secondOkHttpClient, OkHttpClient thirdOkHttpClient) {
    // Same arguments in the same order, forwarded without change.
    return proxyProvideCloudHttpClient(instance, okHttpClient, secondOkHttpClient, thirdOkHttpClient);
  }
}
