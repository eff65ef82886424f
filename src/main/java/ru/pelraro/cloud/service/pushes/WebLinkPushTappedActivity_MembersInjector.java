package ru.pelraro.cloud.service.pushes;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository;

/**
 * Sets pushAnalyticsRepository on the activity from its provider when the base activity injects.
 */
public final class WebLinkPushTappedActivity_MembersInjector implements MembersInjector<WebLinkPushTappedActivity> {
  private final Provider<PushAnalyticsRepository> analyticsRepositoryProvider;

  private WebLinkPushTappedActivity_MembersInjector(
      Provider<PushAnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public void injectMembers(WebLinkPushTappedActivity instance) {
    injectPushAnalyticsRepository(instance, analyticsRepositoryProvider.get());
  }

  /**
   * Plain field assignment; pushAnalyticsRepository is unset before injection.
   */
  public static void injectPushAnalyticsRepository(WebLinkPushTappedActivity instance,
      PushAnalyticsRepository analyticsRepository) {
    instance.pushAnalyticsRepository = analyticsRepository;
  }
}
