/*
 * Produces the IR7OfficeWeblinkDialog through R7OfficeModule and supplies the SharingAnalytics
 * instance that its provider returns at each get() call. The module's return value is checked for
 * null before it is handed out.
 */
package ru.pelraro.cloud.di.module.r7;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.r7office.dependencies.IR7OfficeWeblinkDialog;
import team.vk.sharing.api.analytics.SharingAnalytics;

public final class R7OfficeModule_ProvideR7OfficeWeblinkDialogFactory implements Factory<IR7OfficeWeblinkDialog> {
  private final R7OfficeModule r7OfficeModule;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private R7OfficeModule_ProvideR7OfficeWeblinkDialogFactory(R7OfficeModule r7OfficeModule,
      Provider<SharingAnalytics> sharingAnalyticsProvider) {
    this.r7OfficeModule = r7OfficeModule;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
  }

  @Override
  public IR7OfficeWeblinkDialog get() {
    return provideR7OfficeWeblinkDialog(r7OfficeModule, sharingAnalyticsProvider.get());
  }

  /**
   * This static variant takes the SharingAnalytics directly, so a value obtained elsewhere can be
   * passed in while keeping the same null check.
   */
  public static IR7OfficeWeblinkDialog provideR7OfficeWeblinkDialog(R7OfficeModule instance,
      SharingAnalytics sharingAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideR7OfficeWeblinkDialog(sharingAnalytics));
  }
}
