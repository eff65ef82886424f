package ru.pelraro.cloud.feature.cleanup.integration.di;

import android.content.Context;

import app.cleanup.CleanupOnboardingPageFactory;
import app.cleanup.media.CleanupMediaRepository;
import app.cleanup4.CleanupSyncTrigger2;
import app.error2.ErrorCallback;
import app.logging10.CleanupErrorLogger;
import cleanup.CleanupSyncManager;
import cleanup.files.CleanupReachableFilesFactory;
import coroutinesdi.IoDispatcher;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.qualifiers.ApplicationContext;
import kotlinx.coroutines.CoroutineDispatcher;
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider;
import ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability;
import ru.pelraro.cloud.feature.cleanup.integration.media.CloudCleanupMediaRepository;
import team.vk.cloud.cleanup.impl.collections.CalculateCleanupCollectionsUseCase;
import team.vk.cloud.cleanup.impl.delete.CleanupDeletePolicy;
import team.vk.cloud.cleanup.impl.delete.CleanupReachableFiles;
import team.vk.cloud.cleanup.impl.delete.SdkCleanupDeletePolicy;
import team.vk.cloud.cleanup.impl.media.CleanupMediaUseCase;
import team.vk.cloud.cleanup.impl.media.ObserveCleanupHubContentUseCase;
import team.vk.cloud.cleanup.impl.permissions.StoragePermissionChecker;
import team.vk.cloud.cleanup.impl.snapshot.CaptureCleanupSnapshotUseCase;
import team.vk.cloud.cleanup.impl.snapshot.ReconcileCleanupSnapshotUseCase;
import team.vk.cloud.garrerel.CloudGarreRelFeature;
import team.vk.cloud.garrerel.ui.main.sync.RunCleanupSyncUseCase;
import urls.resolver.ActionLinkFactory;
import urls.resolver.UrlActionResolver;

/**
 * What the cleanup tab's view models take: the permission check, the onboarding page, the media
 * of the native cleanup feature, the hub's content with its sync and the delete helpers.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class CleanupScreensModule {
    private CleanupScreensModule() {
    }

    @Provides
    static StoragePermissionChecker provideStoragePermissionChecker(@ApplicationContext Context context) {
        return new StoragePermissionChecker(context);
    }

    @Provides
    static CleanupOnboardingPageFactory provideCleanupOnboardingPageFactory(DravoTecProvider dravoTecProvider) {
        return new ActionLinkFactory(new UrlActionResolver(dravoTecProvider), dravoTecProvider);
    }

    @Provides
    static CleanupMediaRepository provideCleanupMediaRepository(CloudGarreRelFeature garreRelFeature) {
        return new CloudCleanupMediaRepository(garreRelFeature);
    }

    @Provides
    static CaptureCleanupSnapshotUseCase provideCaptureCleanupSnapshotUseCase(CleanupMediaRepository repository) {
        return new CaptureCleanupSnapshotUseCase(repository);
    }

    @Provides
    static ReconcileCleanupSnapshotUseCase provideReconcileCleanupSnapshotUseCase(CleanupMediaRepository repository) {
        return new ReconcileCleanupSnapshotUseCase(repository);
    }

    @Provides
    static CleanupMediaUseCase provideCleanupMediaUseCase(CleanupMediaRepository repository) {
        return new CleanupMediaUseCase(repository);
    }

    @Provides
    static CleanupSyncManager provideCleanupSyncManager(CleanupAvailability availability,
            RunCleanupSyncUseCase runCleanupSyncUseCase) {
        return new CleanupSyncTrigger2(availability, runCleanupSyncUseCase);
    }

    @Provides
    static CalculateCleanupCollectionsUseCase provideCalculateCleanupCollectionsUseCase() {
        return new CalculateCleanupCollectionsUseCase();
    }

    @Provides
    static ObserveCleanupHubContentUseCase provideObserveCleanupHubContentUseCase(CleanupSyncManager syncManager,
            CleanupMediaRepository repository, CalculateCleanupCollectionsUseCase calculateCollections,
            CoroutineDispatcher defaultDispatcher) {
        return new ObserveCleanupHubContentUseCase(syncManager, repository, calculateCollections, defaultDispatcher);
    }

    @Provides
    static CleanupDeletePolicy provideCleanupDeletePolicy() {
        return new SdkCleanupDeletePolicy();
    }

    @Provides
    static CleanupReachableFiles provideCleanupReachableFiles(@ApplicationContext Context context,
            @IoDispatcher CoroutineDispatcher ioDispatcher) {
        return CleanupReachableFilesFactory.INSTANCE.createCleanupReachableFiles(context, ioDispatcher);
    }

    @Provides
    static ErrorCallback provideErrorCallback() {
        return new CleanupErrorLogger();
    }
}
