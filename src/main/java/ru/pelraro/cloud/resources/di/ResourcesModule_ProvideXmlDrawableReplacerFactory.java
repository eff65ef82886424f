package ru.pelraro.cloud.resources.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesModule_ProvideXmlDrawableReplacerFactory implements Factory<ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlReplacer> {
  private final ru.pelraro.cloud.resources.di.ResourcesModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.replacer.ResourcesReplacer> resourcesReplacerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.analytics.ResourcesAnalytics> resourcesAnalyticsProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private ResourcesModule_ProvideXmlDrawableReplacerFactory(ru.pelraro.cloud.resources.di.ResourcesModule module, dagger.internal.Provider<ru.pelraro.cloud.resources.replacer.ResourcesReplacer> resourcesReplacerProvider, dagger.internal.Provider<ru.pelraro.cloud.resources.analytics.ResourcesAnalytics> resourcesAnalyticsProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.resourcesReplacerProvider = resourcesReplacerProvider;
    this.resourcesAnalyticsProvider = resourcesAnalyticsProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlReplacer get() {
    return provideXmlDrawableReplacer(module, resourcesReplacerProvider.get(), resourcesAnalyticsProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlReplacer provideXmlDrawableReplacer(ru.pelraro.cloud.resources.di.ResourcesModule instance, ru.pelraro.cloud.resources.replacer.ResourcesReplacer resourcesReplacer, ru.pelraro.cloud.resources.analytics.ResourcesAnalytics resourcesAnalytics, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideXmlDrawableReplacer(resourcesReplacer, resourcesAnalytics, coroutineDispatcher));
  }
}
