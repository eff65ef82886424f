/*
 * Builds the FileOperationsRepository from two dependencies. get() resolves the Context first and
 * then the FileOperationsRemoteDataSource. The static method passes both to
 * FileOperationsModule.INSTANCE.provideRepository, and checkNotNullFromProvides rejects a null
 * result there.
 */
package ru.pelraro.cloud.feature.filegrid.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import feature.filegrid.di.FileOperationsModule;

import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRemoteDataSource;
import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepository;

public final class FileGridNetworkModule_ProvideFileOperationsRepositoryFactory implements Factory<FileOperationsRepository> {
    private final Provider<Context> context;

    private final Provider<FileOperationsRemoteDataSource> remoteDataSource;

    private FileGridNetworkModule_ProvideFileOperationsRepositoryFactory(Provider<Context> context,
            Provider<FileOperationsRemoteDataSource> remoteDataSource) {
        this.context = context;
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public FileOperationsRepository get() {
        // Each get() call asks both providers again, so whether repeated calls share a Context or
        // a data source depends on how those providers are bound.
        return provideFileOperationsRepository(context.get(), remoteDataSource.get());
    }

    public static FileOperationsRepository provideFileOperationsRepository(Context context,
            FileOperationsRemoteDataSource remoteDataSource) {
        return Preconditions.checkNotNullFromProvides(FileOperationsModule.INSTANCE.provideRepository(context, remoteDataSource));
    }
}
