package ru.pelraro.cloud.ui.dialogs.createfolder;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import ru.pelraro.cloud.utils.UserAgentProvider;

/**
 * Supplies the {@link CreateFolderExecutor} that {@link CreateFolderDialogViewModel} runs its requests on.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class CreateFolderModule {
  private CreateFolderModule() {
  }

  @Provides
  public static CreateFolderExecutor provideCreateFolderExecutor(
      @ApplicationContext Context context, UserAgentProvider userAgentProvider) {
    return new CreateFolderTaskExecutor(context, userAgentProvider);
  }
}
