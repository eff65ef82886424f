package ru.pelraro.cloud.resources.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesModule_ProvideXmlResourcesReplacerLifecycleCallbackFactory implements Factory<ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacerLifecycleCallback> {
  private final ru.pelraro.cloud.resources.di.ResourcesModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer> xmlResourcesReplacerProvider;

  private ResourcesModule_ProvideXmlResourcesReplacerLifecycleCallbackFactory(ru.pelraro.cloud.resources.di.ResourcesModule module, dagger.internal.Provider<ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer> xmlResourcesReplacerProvider) {
    this.module = module;
    this.xmlResourcesReplacerProvider = xmlResourcesReplacerProvider;
  }

  @Override
  public ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacerLifecycleCallback get() {
    return provideXmlResourcesReplacerLifecycleCallback(module, xmlResourcesReplacerProvider.get());
  }

  public static ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacerLifecycleCallback provideXmlResourcesReplacerLifecycleCallback(ru.pelraro.cloud.resources.di.ResourcesModule instance, ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer xmlResourcesReplacer) {
    return Preconditions.checkNotNullFromProvides(instance.provideXmlResourcesReplacerLifecycleCallback(xmlResourcesReplacer));
  }
}
