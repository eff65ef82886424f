/*
 * Creates the PersonalizationConfig through BillingModule from the remote-parameters provider
 * wrapper. The wrapper is passed on as a handle and is not resolved to RemoteParams here.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.personalization.PersonalizationConfig;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class PersonalizationConfigFactory implements Factory<PersonalizationConfig> {
  private final BillingModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private PersonalizationConfigFactory(BillingModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  public static PersonalizationConfig providePersonalizationConfig(BillingModule module,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Throws a NullPointerException if providePersonalizationConfig returns null.
    return Preconditions.checkNotNullFromProvides(module.providePersonalizationConfig(remoteParamsProvider));
  }

  @Override
  public PersonalizationConfig get() {
    // Only the outer provider is resolved, which yields the wrapper that the module receives.
    return providePersonalizationConfig(module, remoteParamsProvider.get());
  }
}
