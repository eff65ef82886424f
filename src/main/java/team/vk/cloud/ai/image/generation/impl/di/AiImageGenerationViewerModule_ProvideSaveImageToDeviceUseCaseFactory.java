package team.vk.cloud.ai.image.generation.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository;
import team.vk.cloud.ai.image.generation.impl.domain.SaveImageToDeviceUseCase;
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
public final class AiImageGenerationViewerModule_ProvideSaveImageToDeviceUseCaseFactory implements Factory<SaveImageToDeviceUseCase> {
  private final Provider<DeviceStorageImageSaver> deviceStorageImageSaverProvider;

  private final Provider<TimeRepository> timeRepositoryProvider;

  public AiImageGenerationViewerModule_ProvideSaveImageToDeviceUseCaseFactory(
      Provider<DeviceStorageImageSaver> deviceStorageImageSaverProvider,
      Provider<TimeRepository> timeRepositoryProvider) {
    this.deviceStorageImageSaverProvider = deviceStorageImageSaverProvider;
    this.timeRepositoryProvider = timeRepositoryProvider;
  }

  @Override
  public SaveImageToDeviceUseCase get() {
    return provideSaveImageToDeviceUseCase(deviceStorageImageSaverProvider.get(), timeRepositoryProvider.get());
  }

  public static AiImageGenerationViewerModule_ProvideSaveImageToDeviceUseCaseFactory create(
      Provider<DeviceStorageImageSaver> deviceStorageImageSaverProvider,
      Provider<TimeRepository> timeRepositoryProvider) {
    return new AiImageGenerationViewerModule_ProvideSaveImageToDeviceUseCaseFactory(deviceStorageImageSaverProvider, timeRepositoryProvider);
  }

  public static SaveImageToDeviceUseCase provideSaveImageToDeviceUseCase(
      DeviceStorageImageSaver deviceStorageImageSaver, TimeRepository timeRepository) {
    return Preconditions.checkNotNullFromProvides(AiImageGenerationViewerModule.INSTANCE.provideSaveImageToDeviceUseCase(deviceStorageImageSaver, timeRepository));
  }
}
