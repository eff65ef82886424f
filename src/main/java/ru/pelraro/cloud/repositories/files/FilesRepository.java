/*
 * Lists a cloud folder from the network and falls back to the cache source only when the network
 * reports that nothing changed. File stats come from the network source alone.
 */
package ru.pelraro.cloud.repositories.files;

import io.reactivex.Single;

import java.util.List;

import ru.pelraro.cloud.data.sources.files.FilesDataSource;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse;
import ru.pelraro.cloud.net.exceptions.NoChangeException;

public class FilesRepository {

    private FilesDataSource networkSource;
    private FilesDataSource cacheSource;

    public FilesRepository(FilesDataSource networkSource, FilesDataSource cacheSource) {
        this.networkSource = networkSource;
        this.cacheSource = cacheSource;
    }

    public Single<FileStatResponse> getFileStat(String statHome) {
        return networkSource.getFileStat(statHome);
    }

    public Single<List<CloudFile>> getFiles(final String home, final long pageSize, final boolean forceNetwork) {
        // Errors go to handleNoChange with the same home, page size and force flag, so the cached
        // listing is read with the request's own arguments. The cache read blocks the thread that
        // delivered the error.
        return networkSource
                .listFolderFiles(home, pageSize, forceNetwork)
                .onErrorReturn(e -> handleNoChange(home, pageSize, forceNetwork, e));
    }

    /**
     * A NoChangeException is answered with the cached listing; any other error is rethrown. The
     * cast fails for a Throwable that is not an Exception.
     */
    private List handleNoChange(String home, long pageSize, boolean forceNetwork, Throwable throwable) throws Exception {
        if(throwable instanceof NoChangeException) {
            return cacheSource.listFolderFiles(home, pageSize, forceNetwork).blockingGet();
        }
        throw (Exception) throwable;
    }
}
