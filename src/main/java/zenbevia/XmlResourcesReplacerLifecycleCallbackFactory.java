/*
 * Wraps an XmlResourcesReplacer in an XmlResourcesReplacerLifecycleCallback via
 * ResourcesModule.provideXmlResourcesReplacerLifecycleCallback. When the replacer comes from
 * XmlResourcesReplacerFactory, each get() here also resolves that factory's set of XmlReplacer,
 * scope and remote parameters, so the whole chain is built at this call.
 */
package zenbevia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.resources.di.ResourcesModule;
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer;
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacerLifecycleCallback;

public final class XmlResourcesReplacerLifecycleCallbackFactory implements Factory<XmlResourcesReplacerLifecycleCallback> {
  private final ResourcesModule module;

  private final Provider<XmlResourcesReplacer> replacerProvider;

  private XmlResourcesReplacerLifecycleCallbackFactory(ResourcesModule module,
      Provider<XmlResourcesReplacer> replacerProvider) {
    this.module = module;
    this.replacerProvider = replacerProvider;
  }

  @Override
  public XmlResourcesReplacerLifecycleCallback get() {
    // The replacer is resolved anew on every get(); nothing here ties repeated callbacks to one
    // replacer instance.
    return proxyProvideXmlResourcesReplacerLifecycleCallback(module, replacerProvider.get());
  }

  public static XmlResourcesReplacerLifecycleCallback proxyProvideXmlResourcesReplacerLifecycleCallback(
      ResourcesModule instance, XmlResourcesReplacer replacer) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideXmlResourcesReplacerLifecycleCallback(replacer));
  }
}
