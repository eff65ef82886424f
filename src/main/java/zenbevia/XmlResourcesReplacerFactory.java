/*
 * Builds the XmlResourcesReplacer from a Set of XmlReplacer, a CoroutineScope and the Provider of
 * RemoteParams, passing them to ResourcesModule.provideXmlResourcesReplacer. Each get() resolves
 * the set once as a single value and calls the module, and nothing is cached between calls.
 */
package zenbevia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.resources.di.ResourcesModule;
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer;
import ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlReplacer;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class XmlResourcesReplacerFactory implements Factory<XmlResourcesReplacer> {
  private final ResourcesModule module;

  /**
   * The set comes as one value from one provider; an empty set is passed through unchanged, since
   * this factory requires no minimum size.
   */
  private final Provider<Set<XmlReplacer>> replacersProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Only the outer Dagger provider is resolved, so the module receives the Provider of
   * RemoteParams itself, not a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private XmlResourcesReplacerFactory(ResourcesModule module,
      Provider<Set<XmlReplacer>> replacersProvider, Provider<CoroutineScope> scopeProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.replacersProvider = replacersProvider;
    this.scopeProvider = scopeProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public XmlResourcesReplacer get() {
    return proxyProvideXmlResourcesReplacer(module, replacersProvider.get(), scopeProvider.get(), remoteParamsProvider.get());
  }

  public static XmlResourcesReplacer proxyProvideXmlResourcesReplacer(ResourcesModule instance,
      Set<XmlReplacer> replacers, CoroutineScope scope,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideXmlResourcesReplacer(replacers, scope, remoteParams));
  }
}
