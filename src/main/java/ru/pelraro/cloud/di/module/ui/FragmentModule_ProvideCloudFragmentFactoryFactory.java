package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideCloudFragmentFactoryFactory implements Factory<ru.pelraro.cloud.ui.fragment.CloudFragmentFactory> {
  private final ru.pelraro.cloud.di.module.ui.FragmentModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.initializer.ui.MapsUiInitializer> mapsUiInitializerProvider;

  private FragmentModule_ProvideCloudFragmentFactoryFactory(ru.pelraro.cloud.di.module.ui.FragmentModule module, dagger.internal.Provider<ru.pelraro.cloud.initializer.ui.MapsUiInitializer> mapsUiInitializerProvider) {
    this.module = module;
    this.mapsUiInitializerProvider = mapsUiInitializerProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.fragment.CloudFragmentFactory get() {
    return provideCloudFragmentFactory(module, mapsUiInitializerProvider.get());
  }

  public static ru.pelraro.cloud.ui.fragment.CloudFragmentFactory provideCloudFragmentFactory(ru.pelraro.cloud.di.module.ui.FragmentModule instance, ru.pelraro.cloud.initializer.ui.MapsUiInitializer mapsUiInitializer) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudFragmentFactory(mapsUiInitializer));
  }
}
