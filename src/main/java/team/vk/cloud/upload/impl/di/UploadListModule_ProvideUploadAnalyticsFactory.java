package team.vk.cloud.upload.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.upload.api.data.UploadAnalytics;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UploadListModule_ProvideUploadAnalyticsFactory implements Factory<UploadAnalytics> {
  @Override
  public UploadAnalytics get() {
    return provideUploadAnalytics();
  }

  public static UploadListModule_ProvideUploadAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UploadAnalytics provideUploadAnalytics() {
    return Preconditions.checkNotNullFromProvides(UploadListModule.INSTANCE.provideUploadAnalytics());
  }

  private static final class InstanceHolder {
    static final UploadListModule_ProvideUploadAnalyticsFactory INSTANCE = new UploadListModule_ProvideUploadAnalyticsFactory();
  }
}
