package ru.pelraro.cloud.integration.upload.largefileobserver;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.largefileobserver.presentation.LargeFilesUploadBytesFormaterImpl;
import ru.pelraro.cloud.utils.Preferences;
import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider;
import team.vk.cloud.upload.largefileupload.api.dependencies.ExternalNavigationProvider;
import team.vk.cloud.upload.largefileupload.api.dependencies.LargeFileUploadDependencies;
import team.vk.cloud.upload.largefileupload.api.dependencies.LargeFileUploadLogger;
import team.vk.cloud.upload.largefileupload.api.dependencies.LargeFilesUploadBytesFormater;
import upload.UploadDependencies2;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * The host side of the too-large-files dialog (TooLargeFilesViewModel): the account and tariff checks, the screens it
 * opens, byte sizes in the app's format, and its debug lines in the app's log.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class LargeFileUploadModule {
    private LargeFileUploadModule() {
    }

    @Provides
    static LargeFileUploadDependencies provideLargeFileUploadDependencies(Provider<Preferences> preferences,
            Provider<RemoteParams> remoteParamsProvider, Billing billing) {
        return new UploadDependencies2(preferences, remoteParamsProvider, billing);
    }

    @Provides
    static ExternalNavigationProvider provideExternalNavigationProvider(Billing billing,
            FamilyFreemiumConfigProvider familyFreemiumConfigProvider, Provider<RemoteParams> remoteParamsProvider) {
        return new ExternalNavigationProviderImpl(billing, familyFreemiumConfigProvider, remoteParamsProvider);
    }

    @Provides
    static LargeFilesUploadBytesFormater provideBytesFormater() {
        return new LargeFilesUploadBytesFormaterImpl();
    }

    @Provides
    static LargeFileUploadLogger provideLargeFileUploadLogger() {
        return (tag, message) -> CloudLoggerForJ.INSTANCE.logDebug(tag, () -> message);
    }
}
