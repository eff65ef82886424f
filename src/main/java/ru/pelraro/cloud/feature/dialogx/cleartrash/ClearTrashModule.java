package ru.pelraro.cloud.feature.dialogx.cleartrash;

import android.content.Context;

import app.network4.StreamRequestHandler;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate;
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnTrashClean;

/**
 * Supplies the clear-trash action ({@link ClearTrashActionImpl}) that the clear-trash dialog's view model runs, and the
 * quota updater that the trash screens take after a clean (app.quota.TrashCleanQuotaProvider).
 */
@Module
@InstallIn(SingletonComponent.class)
public final class ClearTrashModule {
  private ClearTrashModule() {
  }

  @Provides
  public static StreamRequestHandler provideClearTrashAction(
      @ApplicationContext Context context, QuotaUpdateDelegate quotaUpdateDelegate) {
    return new ClearTrashActionImpl(context, new QuotaUpdateOnTrashClean(quotaUpdateDelegate), new ClearTrashBus());
  }

  @Provides
  public static QuotaUpdateOnTrashClean provideQuotaUpdateOnTrashClean(QuotaUpdateDelegate quotaUpdateDelegate) {
    return new QuotaUpdateOnTrashClean(quotaUpdateDelegate);
  }
}
