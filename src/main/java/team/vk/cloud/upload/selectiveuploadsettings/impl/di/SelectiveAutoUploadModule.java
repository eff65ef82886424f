package team.vk.cloud.upload.selectiveuploadsettings.impl.di;

import android.content.Context;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import ru.pelraro.cloud.feature.upload.selectiveuploadsettings.LegacyAutoUploadBucketDataSource;
import ru.pelraro.cloud.feature.upload.selectiveuploadsettings.SelectiveAutoUploadDependenciesImpl;
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsWriter;
import team.vk.cloud.upload.selectiveuploadsettings.api.SelectiveAutoUploadDependencies;
import team.vk.cloud.upload.selectiveuploadsettings.api.domain.AutoUploadBucketsRepository;
import team.vk.cloud.upload.selectiveuploadsettings.api.domain.GetAutoUploadPreviewableBucketsUseCase;
import team.vk.cloud.upload.selectiveuploadsettings.impl.data.AutoUploadBucketsRepositoryImpl;
import team.vk.cloud.upload.selectiveuploadsettings.impl.data.PhoneAlbumsPreviewRepository;
import team.vk.cloud.upload.selectiveuploadsettings.impl.data.SdkAutoUploadBucketDataSource;
import team.vk.cloud.upload.selectiveuploadsettings.impl.data.ValleTixFolderMapper;
import team.vk.cloud.upload.selectiveuploadsettings.impl.domian.GetAutoUploadPreviewableBucketsUseCaseImpl;
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider;

/**
 * The selective auto-upload settings' buckets (the upload SDK's) and the host side they write back to
 * (SelectiveAutoUploadViewModel).
 */
@Module
@InstallIn(SingletonComponent.class)
public final class SelectiveAutoUploadModule {
    private SelectiveAutoUploadModule() {
    }

    @Provides
    static AutoUploadBucketsRepository provideAutoUploadBucketsRepository(UploadSdkProvider uploadSdkProvider) {
        return new AutoUploadBucketsRepositoryImpl(new SdkAutoUploadBucketDataSource(uploadSdkProvider, new ValleTixFolderMapper()));
    }

    @Provides
    static GetAutoUploadPreviewableBucketsUseCase provideGetAutoUploadPreviewableBucketsUseCase(
            Context context, AutoUploadBucketsRepository autoUploadBucketsRepository) {
        return new GetAutoUploadPreviewableBucketsUseCaseImpl(new PhoneAlbumsPreviewRepository(context), autoUploadBucketsRepository);
    }

    @Provides
    static SelectiveAutoUploadDependencies provideSelectiveAutoUploadDependencies(
            LegacyAutoUploadBucketDataSource legacyAutoUploadBucketDataSource, SyncMailSettingsWriter syncMailSettingsWriter) {
        return new SelectiveAutoUploadDependenciesImpl(legacyAutoUploadBucketDataSource, syncMailSettingsWriter);
    }
}
