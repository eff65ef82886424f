package team.vk.cloud.belveria.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BelveRiaFilesListModule_ProvideIsNeedToShowIconsInFilesListUseCaseFactory implements Factory<team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase> {
  private BelveRiaFilesListModule_ProvideIsNeedToShowIconsInFilesListUseCaseFactory() {
  }

  @Override
  public team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase get() {
    return provideIsNeedToShowIconsInFilesListUseCase();
  }

  public static team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase provideIsNeedToShowIconsInFilesListUseCase() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.belveria.ui.di.BelveRiaFilesListModule.INSTANCE.provideIsNeedToShowIconsInFilesListUseCase());
  }
}
