/*
 * Produces one XmlReplacer from ResourcesModule.provideXmlDrawableReplacer using a
 * ResourcesReplacer, ResourcesAnalytics and a CoroutineDispatcher. It is declared as
 * Factory<XmlReplacer>, the same type as XmlTextReplacerFactory, so the two differ only by which
 * module method they call; XmlResourcesReplacerFactory takes a Set of XmlReplacer.
 */
package zenbevia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.cloud.resources.analytics.ResourcesAnalytics;
import ru.pelraro.cloud.resources.di.ResourcesModule;
import ru.pelraro.cloud.resources.replacer.ResourcesReplacer;
import ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlReplacer;

public final class XmlDrawableReplacerFactory implements Factory<XmlReplacer> {
  private final ResourcesModule module;

  private final Provider<ResourcesReplacer> replacerProvider;

  private final Provider<ResourcesAnalytics> analyticsProvider;

  /**
   * A dispatcher, not a scope: the module receives a CoroutineDispatcher here, while the wrapper
   * and the XML resources replacer receive a CoroutineScope.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private XmlDrawableReplacerFactory(ResourcesModule module,
      Provider<ResourcesReplacer> replacerProvider,
      Provider<ResourcesAnalytics> analyticsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.replacerProvider = replacerProvider;
    this.analyticsProvider = analyticsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public XmlReplacer get() {
    // Resolved in order replacer, analytics, dispatcher on every call; a failing provider stops
    // the rest and skips the module call.
    return proxyProvideXmlDrawableReplacer(module, replacerProvider.get(), analyticsProvider.get(), dispatcherProvider.get());
  }

  public static XmlReplacer proxyProvideXmlDrawableReplacer(ResourcesModule instance,
      ResourcesReplacer replacer, ResourcesAnalytics analytics, CoroutineDispatcher dispatcher) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideXmlDrawableReplacer(replacer, analytics, dispatcher));
  }
}
