/*
 * Builds the FileOperationsRemoteDataSource for injection. get() pulls a MetadService from its
 * provider and passes it to the static provideFileOperationsRemoteDataSource, which delegates to
 * the shared FileOperationsModule.INSTANCE. checkNotNullFromProvides rejects a null result, so
 * callers never receive null.
 */
package ru.pelraro.cloud.feature.filegrid.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import feature.filegrid.di.FileOperationsModule;

import ru.pelraro.cloud.data.api.retrofit.MetadService;
import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRemoteDataSource;

public final class FileGridNetworkModule_ProvideFileOperationsRemoteDataSourceFactory implements Factory<FileOperationsRemoteDataSource> {
    private final Provider<MetadService> metadService;

    private FileGridNetworkModule_ProvideFileOperationsRemoteDataSourceFactory(
            Provider<MetadService> metadService) {
        this.metadService = metadService;
    }

    @Override
    public FileOperationsRemoteDataSource get() {
        return provideFileOperationsRemoteDataSource(metadService.get());
    }

    /**
     * Being static, this method can be called directly with a MetadService already in hand,
     * without going through the provider.
     */
    public static FileOperationsRemoteDataSource provideFileOperationsRemoteDataSource(
            MetadService metadService) {
        return Preconditions.checkNotNullFromProvides(FileOperationsModule.INSTANCE.provideRemoteDataSource(metadService));
    }
}
