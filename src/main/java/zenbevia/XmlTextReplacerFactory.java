/*
 * Produces one XmlReplacer from ResourcesModule.provideXmlTextReplacer using a ResourcesReplacer,
 * ResourcesAnalytics and a CoroutineDispatcher. Its inputs and result type match
 * XmlDrawableReplacerFactory exactly, so the two differ only in which module method they call.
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

public final class XmlTextReplacerFactory implements Factory<XmlReplacer> {
  private final ResourcesModule module;

  private final Provider<ResourcesReplacer> replacerProvider;

  private final Provider<ResourcesAnalytics> analyticsProvider;

  /**
   * A CoroutineDispatcher, as in the drawable factory, rather than the CoroutineScope that the
   * wrapper and the XML resources replacer take.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private XmlTextReplacerFactory(ResourcesModule module,
      Provider<ResourcesReplacer> replacerProvider, Provider<ResourcesAnalytics> analyticsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.replacerProvider = replacerProvider;
    this.analyticsProvider = analyticsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public XmlReplacer get() {
    // Resolved in order replacer, analytics, dispatcher on each call; if any provider throws, the
    // module is not called.
    return proxyProvideXmlTextReplacer(module, replacerProvider.get(), analyticsProvider.get(), dispatcherProvider.get());
  }

  public static XmlReplacer proxyProvideXmlTextReplacer(ResourcesModule instance,
      ResourcesReplacer replacer, ResourcesAnalytics analytics, CoroutineDispatcher dispatcher) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideXmlTextReplacer(replacer, analytics, dispatcher));
  }
}
