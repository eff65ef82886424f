package team.vk.cloud.r7office.presentation.r7webview;

import dagger.internal.Factory;

@dagger.internal.ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@dagger.internal.QualifierMetadata
public final class EditorConfigProvider_Factory implements Factory<team.vk.cloud.r7office.presentation.r7webview.EditorConfigProvider> {
  private EditorConfigProvider_Factory() {
  }

  @Override
  public team.vk.cloud.r7office.presentation.r7webview.EditorConfigProvider get() {
    return newInstance();
  }

  public static EditorConfigProvider_Factory create() {
    return new EditorConfigProvider_Factory();
  }

  public static team.vk.cloud.r7office.presentation.r7webview.EditorConfigProvider newInstance() {
    return new team.vk.cloud.r7office.presentation.r7webview.EditorConfigProvider();
  }
}
