/*
 * Builds a CustomDeeplinkProcessor through SynolioModule from an AuthorizedWebViewFeature, a
 * DeepLinkManager and a deferred RemoteParams source. Every get() resolves the three injected
 * providers anew and calls the module again, caching nothing.
 */
package app.synolio.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.synolio.api.CustomDeeplinkProcessor;

public final class CustomDeeplinkProcessorFactory implements Factory<CustomDeeplinkProcessor> {
  private final SynolioModule module;

  private final Provider<AuthorizedWebViewFeature> featureProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  /**
   * Resolving this yields an inner provider that is passed on unresolved, so no RemoteParams are
   * read while the processor is built here.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private CustomDeeplinkProcessorFactory(SynolioModule module,
      Provider<AuthorizedWebViewFeature> featureProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.featureProvider = featureProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public CustomDeeplinkProcessor get() {
    return provideInstance(module, featureProvider.get(), deepLinkManagerProvider.get(), remoteParamsProvider.get());
  }

  /**
   * Despite their names, featureProvider and deepLinkManagerProvider here are already-resolved
   * instances; a null module result throws NullPointerException rather than being returned.
   */
  public static CustomDeeplinkProcessor provideInstance(SynolioModule module,
      AuthorizedWebViewFeature featureProvider, DeepLinkManager deepLinkManagerProvider,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideDeeplinkProcessor(featureProvider, deepLinkManagerProvider, remoteParamsProvider));
  }
}
