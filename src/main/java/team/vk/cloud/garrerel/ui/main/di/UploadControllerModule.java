package team.vk.cloud.garrerel.ui.main.di;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import ru.pelraro.cloud.integration.garrerel.featurecontroller.UploadControllerImpl;
import team.vk.cloud.garrerel.extdependencies.required.UploadController;
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider;

/**
 * Provides the cleanup screen's upload controller: the host's implementation over the upload SDK.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class UploadControllerModule {
  private UploadControllerModule() {
  }

  @Provides
  public static UploadController provideUploadController(UploadSdkProvider uploadSdkProvider) {
    return new UploadControllerImpl(uploadSdkProvider);
  }
}
