/*
 * Builds a SynolioUserQuotaService through SynolioModule from a deferred Preferences source, an
 * OverquotaHelper and an OverquotaPipelineController; its product type is one of the inputs
 * DependenciesProviderFactory takes.
 */
package app.synolio.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.cloud.synolio.SynolioUserQuotaService;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController;
import ru.pelraro.cloud.utils.Preferences;

public final class UserQuotaServiceFactory implements Factory<SynolioUserQuotaService> {
  private final SynolioModule module;

  /**
   * The outer provider is resolved per get(), yielding an inner provider the module receives
   * unresolved, so Preferences are not read here.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<OverquotaHelper> overquotaHelperProvider;

  /**
   * OverquotaPipelineController is also an input of UserStatusProviderFactory; whether both get
   * the same instance depends on how that binding is scoped.
   */
  private final Provider<OverquotaPipelineController> pipelineControllerProvider;

  private UserQuotaServiceFactory(SynolioModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<OverquotaHelper> overquotaHelperProvider,
      Provider<OverquotaPipelineController> pipelineControllerProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.pipelineControllerProvider = pipelineControllerProvider;
  }

  @Override
  public SynolioUserQuotaService get() {
    // Resolves preferences, helper and controller in that order, then calls the module; a new
    // service is requested from the module on every call.
    return provideInstance(module, preferencesProvider.get(), overquotaHelperProvider.get(), pipelineControllerProvider.get());
  }

  public static SynolioUserQuotaService provideInstance(SynolioModule module,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider,
      OverquotaHelper overquotaHelperProvider,
      OverquotaPipelineController pipelineControllerProvider) {
    // A null from provideSynolioUserQuotaService fails here, so the service is always non-null.
    return Preconditions.checkNotNullFromProvides(module.provideSynolioUserQuotaService(preferencesProvider, overquotaHelperProvider, pipelineControllerProvider));
  }
}
