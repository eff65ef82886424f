/*
 * Builds an IProgressStoryAnimatorFactory for injection. It pulls StoryRemoteParams, an
 * AnimationStateProvider and a Context from their providers and hands them to
 * StoryPlayerModule.provideProgressStoryAnimatorFactory.
 */
package ru.pelraro.cloud.stories.viewer.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.external.StoryRemoteParams;
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.IProgressStoryAnimatorFactory;

import team.vk.cloud.core.utils.android.properties.AnimationStateProvider;

public final class StoryPlayerModule_ProvideProgressStoryAnimatorFactoryFactory implements Factory<IProgressStoryAnimatorFactory> {
  private final StoryPlayerModule module;

  private final Provider<StoryRemoteParams> paramsProvider;

  private final Provider<AnimationStateProvider> animationStateProviderProvider;

  private final Provider<Context> contextProvider;

  /**
   * The constructor is private and stores the module and the three providers as given, with no
   * null checks here.
   */
  private StoryPlayerModule_ProvideProgressStoryAnimatorFactoryFactory(StoryPlayerModule module,
      Provider<StoryRemoteParams> paramsProvider,
      Provider<AnimationStateProvider> animationStateProviderProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
    this.animationStateProviderProvider = animationStateProviderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IProgressStoryAnimatorFactory get() {
    // Each call resolves all three providers again, in the order params, animation state, context,
    // and then delegates to the static method.
    return provideProgressStoryAnimatorFactory(module, paramsProvider.get(), animationStateProviderProvider.get(), contextProvider.get());
  }

  public static IProgressStoryAnimatorFactory provideProgressStoryAnimatorFactory(
      StoryPlayerModule module, StoryRemoteParams params,
      AnimationStateProvider animationStateProvider, Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so this method never
    // returns null. Callers holding the values already can use it directly without providers.
    return Preconditions.checkNotNullFromProvides(module.provideProgressStoryAnimatorFactory(params, animationStateProvider, context));
  }
}
