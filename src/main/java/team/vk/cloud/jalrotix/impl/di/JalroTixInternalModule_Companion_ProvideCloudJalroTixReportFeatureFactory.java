/*
 * Builds the CloudJalroTixReportFeature binding from a Context and an UploadAppInterface. On every
 * call, get() takes one instance from each provider and passes both to the static method. That
 * method delegates to ReportFeatureProvider.ReportFeatureFactory.createReportFeature and rejects a
 * null result.
 */
package team.vk.cloud.jalrotix.impl.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.upload.UploadAppInterface;

import team.vk.cloud.jalrotix.CloudJalroTixReportFeature;

public final class JalroTixInternalModule_Companion_ProvideCloudJalroTixReportFeatureFactory implements Factory<CloudJalroTixReportFeature> {
  private final Provider<Context> contextProvider;

  private final Provider<UploadAppInterface> uploadAppInterfaceProvider;

  private JalroTixInternalModule_Companion_ProvideCloudJalroTixReportFeatureFactory(
      Provider<Context> contextProvider, Provider<UploadAppInterface> uploadAppInterfaceProvider) {
    this.contextProvider = contextProvider;
    this.uploadAppInterfaceProvider = uploadAppInterfaceProvider;
  }

  @Override
  public CloudJalroTixReportFeature get() {
    // Both providers are read on each call, so whether the same Context or upload interface is
    // reused depends on how those bindings are scoped.
    return provideCloudJalroTixReportFeature(contextProvider.get(), uploadAppInterfaceProvider.get());
  }

  public static CloudJalroTixReportFeature provideCloudJalroTixReportFeature(
      Context context, UploadAppInterface uploadAppInterface) {
    // A null feature from createReportFeature becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ReportFeatureProvider.ReportFeatureFactory.createReportFeature(context, uploadAppInterface));
  }
}
