/*
 * Supplies an AnimationTypeManager for injection: get() reads StoryRemoteParams from its provider
 * and hands them to the viewer module through the static helper, so the manager is built from the
 * parameters current at that call.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.external.StoryRemoteParams;
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager;

public final class StoryViewerModule_ProvideAnimationTypeManagerFactory implements Factory<AnimationTypeManager> {
  private final StoryViewerModule module;

  private final Provider<StoryRemoteParams> paramsProvider;

  private StoryViewerModule_ProvideAnimationTypeManagerFactory(StoryViewerModule module,
      Provider<StoryRemoteParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public AnimationTypeManager get() {
    return provideAnimationTypeManager(module, paramsProvider.get());
  }

  /**
   * A null from the module's provideAnimationTypeManager raises an exception here instead of
   * reaching the consumer.
   */
  public static AnimationTypeManager provideAnimationTypeManager(StoryViewerModule instance,
      StoryRemoteParams params) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnimationTypeManager(params));
  }
}
