package team.vk.cloud.family.impl.folders.di;

import android.content.Context;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import kotlinx.coroutines.Dispatchers;
import ru.pelraro.cloud.feature.family.domain.DeleteRegularFolderUseCaseImpl;
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher;
import ru.pelraro.cloud.utils.UserAgentProvider;
import team.vk.cloud.family.api.domain.DeleteRegularFolderUseCase;

/**
 * Gives CreatePelriNexUseCase the folder deletion it runs when sharing a new family folder fails.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class DeleteRegularFolderModule {
  private DeleteRegularFolderModule() {
  }

  @Provides
  public static DeleteRegularFolderUseCase provideDeleteRegularFolderUseCase(
      @ApplicationContext Context appContext,
      UserAgentProvider userAgentProvider,
      NetworkTaskDispatcher taskDispatcher) {
    return new DeleteRegularFolderUseCaseImpl(appContext, Dispatchers.getIO(), userAgentProvider, taskDispatcher);
  }
}
