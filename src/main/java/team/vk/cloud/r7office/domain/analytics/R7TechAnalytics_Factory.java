package team.vk.cloud.r7office.domain.analytics;

import dagger.internal.Factory;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
public final class R7TechAnalytics_Factory implements Factory<team.vk.cloud.r7office.domain.analytics.R7TechAnalytics> {
  private R7TechAnalytics_Factory() {
  }

  @Override
  public team.vk.cloud.r7office.domain.analytics.R7TechAnalytics get() {
    return newInstance();
  }

  public static R7TechAnalytics_Factory create() {
    return new R7TechAnalytics_Factory();
  }

  public static team.vk.cloud.r7office.domain.analytics.R7TechAnalytics newInstance() {
    return new team.vk.cloud.r7office.domain.analytics.R7TechAnalytics();
  }
}
