package team.vk.cloud.ai.image.generation.impl.presentation.screen.library.analytics;

import dagger.internal.Factory;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
public final class LibraryScreenAnalytics_Factory implements Factory<team.vk.cloud.ai.image.generation.impl.presentation.screen.library.analytics.LibraryScreenAnalytics> {
  private LibraryScreenAnalytics_Factory() {
  }

  @Override
  public team.vk.cloud.ai.image.generation.impl.presentation.screen.library.analytics.LibraryScreenAnalytics get() {
    return newInstance();
  }

  public static LibraryScreenAnalytics_Factory create() {
    return new LibraryScreenAnalytics_Factory();
  }

  public static team.vk.cloud.ai.image.generation.impl.presentation.screen.library.analytics.LibraryScreenAnalytics newInstance() {
    return new team.vk.cloud.ai.image.generation.impl.presentation.screen.library.analytics.LibraryScreenAnalytics();
  }
}
