package app.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoryFeatureHostModule_ProvideStoryFeatureHostFactory implements Factory<app.feature.StoryFeatureHost> {
  private StoryFeatureHostModule_ProvideStoryFeatureHostFactory() {
  }

  @Override
  public app.feature.StoryFeatureHost get() {
    return provideStoryFeatureHost();
  }

  public static app.feature.StoryFeatureHost provideStoryFeatureHost() {
    return Preconditions.checkNotNullFromProvides(app.feature.StoryFeatureHostModule.INSTANCE.provideStoryFeatureHost());
  }
}
