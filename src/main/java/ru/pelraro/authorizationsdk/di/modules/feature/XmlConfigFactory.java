/*
 * Creates a HiddenServicesFilter from a List of strings and an XmlParser by delegating to
 * AuthFeatureModule.provideServicesRepository. get resolves the list, then the parser, and calls
 * the static provideInstance, which returns the module's result after a null check.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import ru.pelraro.android_utils.xmlparser.XmlParser;

import sdkstate.HiddenServicesFilter;

public final class XmlConfigFactory implements Factory<HiddenServicesFilter> {
  private final AuthFeatureModule module;

  /**
   * A raw List<String> binding; its contents go to the module untouched, and nothing here treats
   * an empty list differently.
   */
  private final Provider<List<String>> listProvider;

  private final Provider<XmlParser> xmlParserProvider;

  private XmlConfigFactory(
      AuthFeatureModule module,
      Provider<List<String>> listProvider,
      Provider<XmlParser> xmlParserProvider) {
    this.module = module;
    this.listProvider = listProvider;
    this.xmlParserProvider = xmlParserProvider;
  }

  public static XmlConfigFactory create(
      AuthFeatureModule module,
      Provider<List<String>> listProvider,
      Provider<XmlParser> xmlParserProvider) {
    return new XmlConfigFactory(module, listProvider, xmlParserProvider);
  }

  public static HiddenServicesFilter provideInstance(
      AuthFeatureModule module, List<String> list, XmlParser xmlParser) {
    // A null from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideServicesRepository(list, xmlParser));
  }

  @Override
  public HiddenServicesFilter get() {
    return provideInstance(module, listProvider.get(), xmlParserProvider.get());
  }
}
