package team.vk.cloud.dialogx.ui.presentation.clearcache;

import app.clearcache.ClearCacheUseCase;
import app.network4.RequestHandler;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;

/**
 * Supplies the clear-cache action ({@link ClearCacheUseCase}) that ClearCacheDialogViewModel runs on confirm.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class ClearCacheModule {
  private ClearCacheModule() {
  }

  @Provides
  public static RequestHandler provideClearCacheAction() {
    return new ClearCacheUseCase();
  }
}
