package team.vk.cloud.ai.photo.improving.impl.di.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresentationModule_ProvidePromoLocalSourceFactory implements Factory<team.vk.cloud.ai.photo.improving.api.data.source.local.AiPhotoImprovePromoLocalSource> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private PresentationModule_ProvidePromoLocalSourceFactory(dagger.internal.Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public team.vk.cloud.ai.photo.improving.api.data.source.local.AiPhotoImprovePromoLocalSource get() {
    return providePromoLocalSource(contextProvider.get());
  }

  public static team.vk.cloud.ai.photo.improving.api.data.source.local.AiPhotoImprovePromoLocalSource providePromoLocalSource(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.ai.photo.improving.impl.di.activity.PresentationModule.INSTANCE.providePromoLocalSource(context));
  }
}
