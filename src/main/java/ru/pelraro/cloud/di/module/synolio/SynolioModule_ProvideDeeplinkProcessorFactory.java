package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideDeeplinkProcessorFactory implements Factory<team.vk.cloud.synolio.api.CustomDeeplinkProcessor> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager> deepLinkManagerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private SynolioModule_ProvideDeeplinkProcessorFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature> authorizedWebViewFeatureProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager> deepLinkManagerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.synolio.api.CustomDeeplinkProcessor get() {
    return provideDeeplinkProcessor(module, authorizedWebViewFeatureProvider.get(), deepLinkManagerProvider.get(), providerProvider.get());
  }

  public static team.vk.cloud.synolio.api.CustomDeeplinkProcessor provideDeeplinkProcessor(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature authorizedWebViewFeature, ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager deepLinkManager, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeeplinkProcessor(authorizedWebViewFeature, deepLinkManager, provider));
  }
}
