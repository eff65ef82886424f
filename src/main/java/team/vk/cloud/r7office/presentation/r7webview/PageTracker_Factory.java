package team.vk.cloud.r7office.presentation.r7webview;

import dagger.internal.Factory;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
public final class PageTracker_Factory implements Factory<team.vk.cloud.r7office.presentation.r7webview.PageTracker> {
  private PageTracker_Factory() {
  }

  @Override
  public team.vk.cloud.r7office.presentation.r7webview.PageTracker get() {
    return newInstance();
  }

  public static PageTracker_Factory create() {
    return new PageTracker_Factory();
  }

  public static team.vk.cloud.r7office.presentation.r7webview.PageTracker newInstance() {
    return new team.vk.cloud.r7office.presentation.r7webview.PageTracker();
  }
}
