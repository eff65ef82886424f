package obtano;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObtaNoOptionsModule_ProvideObtaNoOptionsControllerFactory implements Factory<ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.optionscontroller.ObtaNoOptionsController> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private ObtaNoOptionsModule_ProvideObtaNoOptionsControllerFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.optionscontroller.ObtaNoOptionsController get() {
    return provideObtaNoOptionsController(providerProvider.get());
  }

  public static ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.optionscontroller.ObtaNoOptionsController provideObtaNoOptionsController(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(obtano.ObtaNoOptionsModule.INSTANCE.provideObtaNoOptionsController(provider));
  }
}
