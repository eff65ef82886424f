/*
 * Dagger factory for CloudUploadInitParams. get() reads the three upstream providers and passes
 * their values to CloudUploadModule.InitParamsFactory.createInitParams, rejecting a null result.
 * Nothing is cached, so each get() builds new params.
 */
package team.vk.cloud.upload.uploadsdk.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider;
import ru.pelraro.cloud.upload.CloudUploadInitParams;

import team.vk.cloud.core.advertising.AdvertisingIdProvider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class UploadSdkModule_Companion_ProvideUploaderSdkInitParamsFactory implements Factory<CloudUploadInitParams> {
  private final Provider<DravoTecProvider> dravoTecProvider;

  /**
   * The outer Dagger provider yields the project's own Provider of RemoteParams, so the value
   * passed on is that inner provider, not RemoteParams itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<AdvertisingIdProvider> advertisingIdProvider;

  private UploadSdkModule_Companion_ProvideUploaderSdkInitParamsFactory(
      Provider<DravoTecProvider> dravoTecProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<AdvertisingIdProvider> advertisingIdProvider) {
    this.dravoTecProvider = dravoTecProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.advertisingIdProvider = advertisingIdProvider;
  }

  @Override
  public CloudUploadInitParams get() {
    return provideUploaderSdkInitParams(dravoTecProvider.get(), remoteParamsProvider.get(), advertisingIdProvider.get());
  }

  public static CloudUploadInitParams provideUploaderSdkInitParams(DravoTecProvider dravoTecProvider,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      AdvertisingIdProvider advertisingIdProvider) {
    // checkNotNullFromProvides throws NullPointerException if createInitParams returns null, so
    // callers never receive a null.
    return Preconditions.checkNotNullFromProvides(CloudUploadModule.InitParamsFactory.createInitParams(dravoTecProvider, remoteParamsProvider, advertisingIdProvider));
  }
}
