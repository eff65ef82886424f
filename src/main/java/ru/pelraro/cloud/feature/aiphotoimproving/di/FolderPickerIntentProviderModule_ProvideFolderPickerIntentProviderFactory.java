package ru.pelraro.cloud.feature.aiphotoimproving.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FolderPickerIntentProviderModule_ProvideFolderPickerIntentProviderFactory implements Factory<team.vk.cloud.ai.photo.improving.impl.di.dependencies.FolderPickerIntentProvider> {
  private FolderPickerIntentProviderModule_ProvideFolderPickerIntentProviderFactory() {
  }

  @Override
  public team.vk.cloud.ai.photo.improving.impl.di.dependencies.FolderPickerIntentProvider get() {
    return provideFolderPickerIntentProvider();
  }

  public static FolderPickerIntentProviderModule_ProvideFolderPickerIntentProviderFactory create() {
    return new FolderPickerIntentProviderModule_ProvideFolderPickerIntentProviderFactory();
  }

  public static team.vk.cloud.ai.photo.improving.impl.di.dependencies.FolderPickerIntentProvider provideFolderPickerIntentProvider() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.aiphotoimproving.di.FolderPickerIntentProviderModule.INSTANCE.provideFolderPickerIntentProvider());
  }
}
