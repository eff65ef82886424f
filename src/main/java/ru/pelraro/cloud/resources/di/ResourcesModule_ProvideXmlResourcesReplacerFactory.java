package ru.pelraro.cloud.resources.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesModule_ProvideXmlResourcesReplacerFactory implements Factory<ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer> {
  private final ru.pelraro.cloud.resources.di.ResourcesModule module;

  private final dagger.internal.Provider<java.util.Set<ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlReplacer>> setProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private ResourcesModule_ProvideXmlResourcesReplacerFactory(ru.pelraro.cloud.resources.di.ResourcesModule module, dagger.internal.Provider<java.util.Set<ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlReplacer>> setProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.setProvider = setProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer get() {
    return provideXmlResourcesReplacer(module, setProvider.get(), coroutineScopeProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer provideXmlResourcesReplacer(ru.pelraro.cloud.resources.di.ResourcesModule instance, java.util.Set<ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlReplacer> set, kotlinx.coroutines.CoroutineScope coroutineScope, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideXmlResourcesReplacer(set, coroutineScope, provider));
  }
}
