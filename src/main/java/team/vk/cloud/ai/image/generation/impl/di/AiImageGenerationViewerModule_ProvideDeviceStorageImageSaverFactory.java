package team.vk.cloud.ai.image.generation.impl.di;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.core.device.storage.api.DeviceStorageImageSaver;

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
public final class AiImageGenerationViewerModule_ProvideDeviceStorageImageSaverFactory implements Factory<DeviceStorageImageSaver> {
  private final Provider<Context> contextProvider;

  public AiImageGenerationViewerModule_ProvideDeviceStorageImageSaverFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceStorageImageSaver get() {
    return provideDeviceStorageImageSaver(contextProvider.get());
  }

  public static AiImageGenerationViewerModule_ProvideDeviceStorageImageSaverFactory create(
      Provider<Context> contextProvider) {
    return new AiImageGenerationViewerModule_ProvideDeviceStorageImageSaverFactory(contextProvider);
  }

  public static DeviceStorageImageSaver provideDeviceStorageImageSaver(Context context) {
    return Preconditions.checkNotNullFromProvides(AiImageGenerationViewerModule.INSTANCE.provideDeviceStorageImageSaver(context));
  }
}
