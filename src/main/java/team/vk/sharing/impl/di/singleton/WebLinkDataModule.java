package team.vk.sharing.impl.di.singleton;

import coroutinesdi.IoDispatcher;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import kotlinx.coroutines.CoroutineDispatcher;

import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.data.source.WebLinkLocalDataSource;
import team.vk.sharing.api.domain.ShareFileAsLinkUseCase;
import team.vk.sharing.api.domain.WebLinkRepository;
import team.vk.sharing.impl.analytics.SharingTechAnalytics;
import team.vk.sharing.impl.data.WebLinkRepositoryImpl;
import team.vk.sharing.impl.data.api.WebLinkApi;
import team.vk.sharing.impl.data.mapper.PublicLinkMapper;
import team.vk.sharing.impl.data.source.local.WebLinkLocalDataSourceImpl;
import team.vk.sharing.impl.data.source.remote.WebLinkRemoteDataSource;
import team.vk.sharing.impl.data.source.remote.WebLinkRemoteDataSourceImpl;
import team.vk.sharing.impl.dependencies.SharingDependencies;
import team.vk.sharing.impl.domain.ShareFileAsLinkUseCaseImpl;

/**
 * Supplies the web-link chain behind sharing a single file as a link: data sources, repository and use case.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class WebLinkDataModule {
  private WebLinkDataModule() {
  }

  @Provides
  public static WebLinkLocalDataSource provideWebLinkLocalDataSource(SharingDependencies sharingDependencies) {
    return new WebLinkLocalDataSourceImpl(sharingDependencies);
  }

  @Provides
  public static WebLinkRemoteDataSource provideWebLinkRemoteDataSource(WebLinkApi webLinkApi) {
    return new WebLinkRemoteDataSourceImpl(webLinkApi);
  }

  @Provides
  public static WebLinkRepository provideWebLinkRepository(
      WebLinkLocalDataSource webLinkLocalDataSource,
      WebLinkRemoteDataSource webLinkRemoteDataSource,
      PublicLinkMapper mapper,
      @IoDispatcher CoroutineDispatcher ioDispatcher) {
    return new WebLinkRepositoryImpl(webLinkLocalDataSource, webLinkRemoteDataSource, mapper, ioDispatcher);
  }

  @Provides
  public static ShareFileAsLinkUseCase provideShareFileAsLinkUseCase(
      WebLinkRepository webLinkRepository,
      SharingDependencies sharingDependencies,
      SharingTechAnalytics sharingTechAnalytics,
      SharingAnalytics sharingAnalytics) {
    return new ShareFileAsLinkUseCaseImpl(webLinkRepository, sharingDependencies, sharingTechAnalytics, sharingAnalytics);
  }
}
