/*
 * Works as a static locator that hands out repositories. Most getters build their repository on
 * first call from the static context and from RepositoryEntryPoint bindings obtained through
 * EarlyEntryPoints, then cache it in a static field. A few getters build a new object on each
 * call, or fetch one from Hilt through EntryPoints every time. setContext must run before any
 * getter that builds or looks something up, and cached instances keep the context and host URL
 * they were built with. Of the caches, only pushIdsRepository can be cleared, through
 * resetPushIdsRepository.
 */
package ru.pelraro.cloud.repositories;

import android.content.Context;

import dagger.hilt.EntryPoints;

import app.files.FileCacheWriter;
import app.hilt.entry.EarlyEntryPoint;
import app.hilt.entry.EarlyEntryPoints;

import billing.response.BillingResponseParser;

import cloud.zalvanix.WebLinkMapper;

import imageloader.facade.ImageLoaderFacade;

import download.DownloadRepository;

import remote.config.storage.AccountRemoteConfigStorage;
import remote.config.storage.RemoteConfigStorage;

import userinfo.QuickLoginUserInfoSource;

import ru.pelraro.cloud.data.api.retrofit.QuickLoginService;
import ru.pelraro.cloud.data.api.retrofit.TaggerService;
import ru.pelraro.cloud.data.api.retrofit.WebLinkService;
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB;
import ru.pelraro.cloud.data.dbs.cloud.db.DeepLinkUploadDao;
import ru.pelraro.cloud.data.dbs.cloud.db.ItemDao;
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB;
import ru.pelraro.cloud.data.sources.deeplink.DeepLinkLocalDataSource;
import ru.pelraro.cloud.data.sources.deeplink.DeepLinkRemoteDataSource;
import ru.pelraro.cloud.data.sources.downloads.NetworkDownloadSource;
import ru.pelraro.cloud.data.sources.geo.EmptyGeoSource;
import ru.pelraro.cloud.data.sources.geo.RemoteGeoSource;
import ru.pelraro.cloud.data.sources.invites.FolderInvitesSource;
import ru.pelraro.cloud.data.sources.metad.FileStatRemoteDataSource;
import ru.pelraro.cloud.data.sources.profile.ProfileRemoteDataSource;
import ru.pelraro.cloud.data.sources.pushids.DbPushIdRepository;
import ru.pelraro.cloud.data.sources.search.LocalAttractionsSearchDataSource;
import ru.pelraro.cloud.data.sources.search.LocalSearchDataSource;
import ru.pelraro.cloud.data.sources.search.RemoteSearchDataSource;
import ru.pelraro.cloud.di.module.documents.DocumentsEntryPoint;
import ru.pelraro.cloud.di.module.files.FilesModuleEntryPoint;
import ru.pelraro.cloud.documents.repo.DocumentsRepository;
import ru.pelraro.cloud.feature.imageviewer.data.ExifRemoteDataSource;
import ru.pelraro.cloud.feature.imageviewer.domain.ExifRepository;
import ru.pelraro.cloud.quota.di.QuotaUpdateModuleEntryPoint;
import ru.pelraro.cloud.quota.repository.UserQuotaRepository;
import ru.pelraro.cloud.remoteconfig.RemoteConfigManager;
import ru.pelraro.cloud.remoteconfig.web.RemoteConfigWebClient;
import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository;
import ru.pelraro.cloud.repositories.files.FilesRepository;
import ru.pelraro.cloud.repositories.geo.GeoRepository;
import ru.pelraro.cloud.repositories.invites.InviteRepository;
import ru.pelraro.cloud.repositories.metad.FileStatRepository;
import ru.pelraro.cloud.repositories.nodeid.NodeIdRepository;
import ru.pelraro.cloud.repositories.profile.ProfileRepository;
import ru.pelraro.cloud.repositories.pushids.PushIdRepository;
import ru.pelraro.cloud.repositories.search.SearchRepository2;
import ru.pelraro.cloud.repositories.userinfo.UserInfoRepository;
import ru.pelraro.cloud.repositories.weblink.WebLinkRepositoryV2;
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.albums.api.domain.UserAlbumsRepository;
import team.vk.cloud.core.advertising.AdvertisingIdProvider;
import team.vk.cloud.core.arch.provider.Provider;

public class RepositoryInjection {
    /**
     * Caches are filled lazily and stay set once built; the only one this class ever resets is
     * pushIdsRepository.
     */
    private static DeepLinkRepository deepLinkRepository;
    private static DownloadRepository downloadRepository;
    private static WebLinkRepositoryV2 webLinkRepository;
    private static InviteRepository inviteRepository;
    private static UserAlbumsRepository userAlbumsRepository;
    private static PushIdRepository pushIdsRepository;
    private static ProfileRepository profileRepository;
    private static UserInfoRepository userInfoRepository;
    private static RemoteConfigManager remoteConfigRepository;
    private static ExifRepository exifRepository;
    private static SearchRepository2 searchRepository;
    private static GeoRepository geoRepository;
    private static ru.pelraro.cloud.albums.domain.GeoRepository albumsGeoRepository;
    /**
     * Public and mutable. Replacing it affects only lookups and builds made afterwards;
     * repositories already cached keep the context they were created with.
     */
    public static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Builds a remote source from the user agent and advertising id providers, and a local source
     * over the CloudDB storage DAO, then caches the repository that combines them.
     */
    public static DeepLinkRepository getDeepLinkRepository() {
        if (deepLinkRepository == null) {
            UserAgentProvider userAgentProvider = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getUserAgentProvider();
            AdvertisingIdProvider advertisingProvider = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getAdvertisingIdProvider();
            DeepLinkRemoteDataSource deepLinkRemoteDataSource = new DeepLinkRemoteDataSource(context, userAgentProvider, advertisingProvider);
            DeepLinkUploadDao deepLinkUploadDaoCloud = CloudDB.getInstance(context).getStorageDao();
            DeepLinkLocalDataSource deepLinkLocalDataSource = new DeepLinkLocalDataSource(context, deepLinkUploadDaoCloud);

            deepLinkRepository = new DeepLinkRepository(deepLinkRemoteDataSource, deepLinkLocalDataSource);
        }
        return deepLinkRepository;
    }

    /**
     * Not cached: asks Hilt's standard EntryPoints for DocumentsEntryPoint on each call, so the
     * instance's lifetime follows that binding's scope.
     */
    @Deprecated
    public static DocumentsRepository getDocumentsRepository() {
        return EntryPoints.get(context, DocumentsEntryPoint.class).documentsRepository();
    }

    /**
     * Cached download repository over a NetworkDownloadSource given the settings provider, a
     * Provider<ImageLoaderFacade>, plus the user agent provider.
     */
    public static DownloadRepository getDownloadRepository() {
        if (downloadRepository == null) {
            UserAgentProvider userAgentProvider = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getUserAgentProvider();
            downloadRepository = new DownloadRepository(new NetworkDownloadSource(context, EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getSettingsProvider(), userAgentProvider));
        }
        return downloadRepository;
    }

    public static ExifRepository getExifRepository() {
        if (exifRepository == null) {
            TaggerService tagger = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getTaggerService();
            exifRepository = new ExifRepository(new ExifRemoteDataSource(tagger));
        }
        return exifRepository;
    }

    /**
     * Uncached: each call builds a new FileStatRepository and data source, so two results share no
     * state through this class.
     */
    public static FileStatRepository getFileStatRepository() {
        UserAgentProvider userAgentProvider = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getUserAgentProvider();
        return new FileStatRepository(new FileStatRemoteDataSource(context, userAgentProvider));
    }

    /**
     * Uses the application context for the lookup, unlike getDocumentsRepository and
     * getNodeIdRepository, which pass the stored context as it is.
     */
    @Deprecated
    public static FilesRepository getFilesRepository() {
        return EntryPoints.get(context.getApplicationContext(), FilesModuleEntryPoint.class).filesRepository();
    }

    public static InviteRepository getInviteRepository() {
        if (inviteRepository == null) {
            UserAgentProvider userAgentProvider = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getUserAgentProvider();
            ru.pelraro.cloud.data.sources.invites.FolderInvitesSource dataSource = new FolderInvitesSource(context, userAgentProvider);
            inviteRepository = new InviteRepository(dataSource);
        }
        return inviteRepository;
    }

    /**
     * Also uncached; each call wraps the current context in a new FileCacheWriter.
     */
    public static FileCacheWriter getSwStore() {
        return new FileCacheWriter(context);
    }

    /**
     * Keeps the entry point's binding after the first lookup, so later calls skip EarlyEntryPoints
     * entirely.
     */
    public static ru.pelraro.cloud.albums.domain.GeoRepository getAlbumsGeoRepository() {
        if (albumsGeoRepository == null) {
            albumsGeoRepository = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getAlbumsGeoRepository();
        }
        return albumsGeoRepository;
    }

    @Deprecated
    public static NodeIdRepository getNodeIdRepository() {
        return EntryPoints.get(context, DocumentsEntryPoint.class).nodeIdRepository();
    }

    /**
     * Reads PerUserCloudDB on first use and keeps that ItemDao until resetPushIdsRepository clears
     * the cache. The next call after that calls PerUserCloudDB.getInstance(context) again.
     */
    public static PushIdRepository getPushIdsRepository() {
        if (pushIdsRepository == null) {
            ItemDao itemDao = PerUserCloudDB.getInstance(context).getItemDao();
            pushIdsRepository = new PushIdRepository(new DbPushIdRepository(itemDao));
        }
        return pushIdsRepository;
    }

    /**
     * The host URL is read from HostUrls.getApiM1Url() once, when the manager is first built, so
     * the cached manager does not see a later change. Storage is an AccountRemoteConfigStorage on
     * the same context.
     */
    public static RemoteConfigManager getRemoteConfigRepository() {
        if (remoteConfigRepository == null) {
            UserAgentProvider userAgentProvider = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getUserAgentProvider();
            RemoteConfigWebClient webClient = new RemoteConfigWebClient(context, HostUrls.getApiM1Url(), userAgentProvider);
            RemoteConfigStorage storage = new AccountRemoteConfigStorage(context);
            remoteConfigRepository = new RemoteConfigManager(context, webClient, storage);
        }
        return remoteConfigRepository;
    }

    /**
     * Combines the remote search source with two local sources whose constructors take no
     * arguments.
     */
    public static SearchRepository2 getSearchRepository() {
        if (searchRepository == null) {
            UserAgentProvider userAgentProvider = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getUserAgentProvider();
            searchRepository = new SearchRepository2(new RemoteSearchDataSource(context, userAgentProvider), new LocalAttractionsSearchDataSource(), new LocalSearchDataSource());
        }
        return searchRepository;
    }

    /**
     * The argument is ignored; the shared instance built from the static context is returned.
     */
    @Deprecated
    public static SearchRepository2 getSearchRepositoryFor(Context context) {
        return getSearchRepository();
    }

    /**
     * Fetched through EntryPoints.get rather than EarlyEntryPoints on each call, and never cached
     * here.
     */
    public static UnlimitedUploadUserParamRepository getUnlimitedUploadUserParamRepository() {
        return EntryPoints.get(context, RepositoryEntryPoint.class).getUnlimitedUploadParamRepository();
    }

    /**
     * Remote geo lookups go through the tagger service, with an EmptyGeoSource passed as the
     * second source.
     */
    public static GeoRepository provideGeoRepository() {
        if (geoRepository == null) {
            TaggerService tagger = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getTaggerService();
            geoRepository = new GeoRepository(new RemoteGeoSource(tagger), new EmptyGeoSource());
        }
        return geoRepository;
    }

    public static ProfileRepository provideProfileRepository() {
        if (profileRepository == null) {
            UserAgentProvider userAgentProvider = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getUserAgentProvider();
            profileRepository = new ProfileRepository(new ProfileRemoteDataSource(context, userAgentProvider));
        }
        return profileRepository;
    }

    public static UserAlbumsRepository getUserAlbumsRepository() {
        if (userAlbumsRepository == null) {
            userAlbumsRepository = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getUserAlbumsRepository();
        }
        return userAlbumsRepository;
    }

    /**
     * A single entry point lookup serves both the quick login service and the billing parser
     * provider passed to QuickLoginUserInfoSource.
     */
    public static UserInfoRepository getUserInfoRepository() {
        if (userInfoRepository == null) {
            RepositoryEntryPoint repositoryEntryPoint = EarlyEntryPoints.get(context, RepositoryEntryPoint.class);
            QuickLoginService quickLoginService = repositoryEntryPoint.getQuickLoginService();
            Provider<BillingResponseParser> billingParser = repositoryEntryPoint.getSyncProvider();
            userInfoRepository = new UserInfoRepository(new QuickLoginUserInfoSource(quickLoginService, billingParser));
        }
        return userInfoRepository;
    }

    /**
     * Uncached lookup through QuotaUpdateModuleEntryPoint on every call.
     */
    public static UserQuotaRepository getUserQuotaRepository() {
        return EntryPoints.get(context, QuotaUpdateModuleEntryPoint.class).userQuotaRepository();
    }

    /**
     * Built from a new WebLinkMapper, the web link service and the user agent provider.
     * provideWebLinkRepository returns this same cached instance.
     */
    public static WebLinkRepositoryV2 getWebLinkRepository() {
        if (webLinkRepository == null) {
            WebLinkMapper webLinkMapper = new WebLinkMapper();
            WebLinkService webLinkService = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getWebLinkService();
            UserAgentProvider userAgentProvider = EarlyEntryPoints.get(context, RepositoryEntryPoint.class).getUserAgentProvider();
            webLinkRepository = new WebLinkRepositoryV2(context, webLinkMapper, webLinkService, userAgentProvider);
        }
        return webLinkRepository;
    }

    public static WebLinkRepositoryV2 provideWebLinkRepository() {
        return getWebLinkRepository();
    }

    /**
     * The next getPushIdsRepository call builds a new instance; callers that still hold the old
     * one keep using it.
     */
    public static void resetPushIdsRepository() {
        pushIdsRepository = null;
    }

    /**
     * Package-private list of the bindings this class pulls from Hilt, and the public interface in
     * this package extends it. A getter added here becomes reachable through
     * EarlyEntryPoints.get(context, RepositoryEntryPoint.class).
     */
    @EarlyEntryPoint
    interface RepositoryEntryPoint {
        AdvertisingIdProvider getAdvertisingIdProvider();

        Provider<BillingResponseParser> getSyncProvider();

        QuickLoginService getQuickLoginService();

        TaggerService getTaggerService();

        ru.pelraro.cloud.albums.domain.GeoRepository getAlbumsGeoRepository();

        UserAgentProvider getUserAgentProvider();

        Provider<ImageLoaderFacade> getSettingsProvider();

        UserAlbumsRepository getUserAlbumsRepository();

        UnlimitedUploadUserParamRepository getUnlimitedUploadParamRepository();

        WebLinkService getWebLinkService();
    }
}
