/*
 * Supplies a CloudFragmentFactory on each get() by fetching a MapsUiInitializer from its provider
 * and passing it to FragmentModule.provideCloudFragmentFactory. The static method makes the same
 * call for code that already holds both values.
 */
package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.initializer.ui.MapsUiInitializer;
import ru.pelraro.cloud.ui.fragment.CloudFragmentFactory;

public final class FragmentModule_ProvidesFragmentFactoryFactory implements Factory<CloudFragmentFactory> {
  private final FragmentModule module;

  private final Provider<MapsUiInitializer> mapsUiInitializerProvider;

  private FragmentModule_ProvidesFragmentFactoryFactory(FragmentModule module,
      Provider<MapsUiInitializer> mapsUiInitializerProvider) {
    this.module = module;
    this.mapsUiInitializerProvider = mapsUiInitializerProvider;
  }

  @Override
  public CloudFragmentFactory get() {
    // The initializer is fetched on every call, not once, so whatever its provider returns at that
    // moment goes to the module method.
    return providesFragmentFactory(module, mapsUiInitializerProvider.get());
  }

  public static CloudFragmentFactory providesFragmentFactory(FragmentModule instance,
      MapsUiInitializer mapsUiInitializer) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudFragmentFactory(mapsUiInitializer));
  }
}
