package app.obdador;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LargeFileUploadOptionsModule_ProvideLargeFileUploadOptionControllerFactory implements Factory<team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private LargeFileUploadOptionsModule_ProvideLargeFileUploadOptionControllerFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider) {
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
  }

  @Override
  public team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController get() {
    return provideLargeFileUploadOptionController(providerProvider.get(), provider1Provider.get(), sourceAccessGateProvider.get());
  }

  public static team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController provideLargeFileUploadOptionController(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider1, access.SourceAccessGate sourceAccessGate) {
    return Preconditions.checkNotNullFromProvides(app.obdador.LargeFileUploadOptionsModule.INSTANCE.provideLargeFileUploadOptionController(provider, provider1, sourceAccessGate));
  }
}
