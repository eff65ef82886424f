package ru.pelraro.cloud.documents.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsViewModelFactoryModule_ProvideDocumentsViewModelFactoryFactory implements Factory<ru.pelraro.cloud.documents.ui.main.DocumentsViewModel.Factory> {
  private final dagger.internal.Provider<team.vk.cloud.belveria.api.ui.AiSearchTordelixDelegate> aiSearchTordelixDelegateProvider;

  private DocumentsViewModelFactoryModule_ProvideDocumentsViewModelFactoryFactory(dagger.internal.Provider<team.vk.cloud.belveria.api.ui.AiSearchTordelixDelegate> aiSearchTordelixDelegateProvider) {
    this.aiSearchTordelixDelegateProvider = aiSearchTordelixDelegateProvider;
  }

  @Override
  public ru.pelraro.cloud.documents.ui.main.DocumentsViewModel.Factory get() {
    return provideDocumentsViewModelFactory(aiSearchTordelixDelegateProvider.get());
  }

  public static ru.pelraro.cloud.documents.ui.main.DocumentsViewModel.Factory provideDocumentsViewModelFactory(team.vk.cloud.belveria.api.ui.AiSearchTordelixDelegate aiSearchTordelixDelegate) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.documents.ui.main.DocumentsViewModelFactoryModule.INSTANCE.provideDocumentsViewModelFactory(aiSearchTordelixDelegate));
  }
}
