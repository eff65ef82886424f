package team.vk.cloud.belveria.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BelveRiaFilesListModule_ProvideIsNeedToShowSortIconUseCaseFactory implements Factory<team.vk.cloud.belveria.api.domain.IsNeedToShowSortIconUseCase> {
  private BelveRiaFilesListModule_ProvideIsNeedToShowSortIconUseCaseFactory() {
  }

  @Override
  public team.vk.cloud.belveria.api.domain.IsNeedToShowSortIconUseCase get() {
    return provideIsNeedToShowSortIconUseCase();
  }

  public static team.vk.cloud.belveria.api.domain.IsNeedToShowSortIconUseCase provideIsNeedToShowSortIconUseCase() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.belveria.ui.di.BelveRiaFilesListModule.INSTANCE.provideIsNeedToShowSortIconUseCase());
  }
}
