package ru.pelraro.cloud.feature.dialogx.rename;

import android.content.Context;

import app.network4.UploadRequestHandler;
import coroutinesdi.IoDispatcher;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi;
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher;
import ru.pelraro.cloud.utils.UserAgentProvider;
import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * Supplies the rename action ({@link RenameActionImpl}) that the rename dialog's view model runs.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class RenameModule {
  private RenameModule() {
  }

  @Provides
  public static UploadRequestHandler provideRenameAction(
      @ApplicationContext Context context,
      UserAgentProvider userAgentProvider,
      NetworkTaskDispatcher taskDispatcher,
      RenameMoveApi renameMoveApi,
      Provider<RemoteParams> remoteParamsProvider,
      AutoUploadSettingsRepository autoUploadSettingsRepository,
      @IoDispatcher CoroutineDispatcher ioDispatcher) {
    return new RenameActionImpl(
        new RenameTaskExecutor(context, userAgentProvider, taskDispatcher, renameMoveApi,
            remoteParamsProvider, autoUploadSettingsRepository, ioDispatcher),
        new RenameErrorMapper(context));
  }
}
