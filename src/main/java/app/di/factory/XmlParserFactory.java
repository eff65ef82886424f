/*
 * Creates an XmlParser from the Resources wrapper by way of AuthSdkBaseModule.provideXmlParser,
 * fetching Resources from its provider on each get.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.android_utils.xmlparser.XmlParser;

public final class XmlParserFactory implements Factory<XmlParser> {
  private final AuthSdkBaseModule module;

  private final Provider<Resources> resourcesProvider;

  private XmlParserFactory(AuthSdkBaseModule module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static XmlParserFactory create(AuthSdkBaseModule module,
      Provider<Resources> resourcesProvider) {
    return new XmlParserFactory(module, resourcesProvider);
  }

  public static XmlParser provide(AuthSdkBaseModule module, Resources resources) {
    // The module decides how the resources are used; checkNotNullFromProvides rejects a null
    // parser with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideXmlParser(resources));
  }

  @Override
  public XmlParser get() {
    return provide(module, resourcesProvider.get());
  }
}
