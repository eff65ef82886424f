/*
 * Provides a StoriesNotificationImportanceManager to Dagger by calling createImportanceManager on
 * a held StoriesNotificationABTestModule instance. On each call, get() resolves a Context and a
 * BuildVersionProvider and passes them through the static method. That method throws
 * NullPointerException if the module returns null.
 */
package ru.pelraro.cloud.feature.stories.push;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.BuildVersionProvider;

public final class StoriesNotificationABTestModule_ProvideStoriesNotificationImportanceManagerFactory implements Factory<StoriesNotificationImportanceManager> {
  /**
   * This factory needs a module instance, unlike the companion-based factories here. The same
   * instance is reused by every get().
   */
  private final StoriesNotificationABTestModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BuildVersionProvider> buildVersionProvider;

  private StoriesNotificationABTestModule_ProvideStoriesNotificationImportanceManagerFactory(
      StoriesNotificationABTestModule module, Provider<Context> contextProvider,
      Provider<BuildVersionProvider> buildVersionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.buildVersionProvider = buildVersionProvider;
  }

  @Override
  public StoriesNotificationImportanceManager get() {
    return provideStoriesNotificationImportanceManager(module, contextProvider.get(), buildVersionProvider.get());
  }

  public static StoriesNotificationImportanceManager provideStoriesNotificationImportanceManager(
      StoriesNotificationABTestModule instance, Context context,
      BuildVersionProvider buildVersionProvider) {
    // Static, so a caller holding its own module, context and version provider can build a manager
    // without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.createImportanceManager(context, buildVersionProvider));
  }
}
