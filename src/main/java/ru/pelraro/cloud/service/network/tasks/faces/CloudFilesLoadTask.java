/*
 * Loads every file under a list of cloud paths and hands the flat list to subclass callbacks.
 * execute builds a PathFilesLoader over this task, which runs a SnapshotRequest through the task's
 * runRequest. The loader walks the returned folder tree depth first and wraps the files in an
 * ApiResponse with status 200. A null response, null data or a thrown exception goes to onError, a
 * CancelException goes to onCancel, and a result goes to onFilesLoaded; subclasses implement all
 * three.
 */
package ru.pelraro.cloud.service.network.tasks.faces;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.cloudapi.api2.ApiResponse;
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest;
import ru.pelraro.cloud.net.cloudapi.api2.SnapshotRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class CloudFilesLoadTask extends NetworkTask {
    private List<String> paths;

    /**
     * Holds the paths and the owning NetworkTask, whose runRequest and userAgentProvider it uses
     * for the request.
     */
    public static class PathFilesLoader {
        private List<String> paths;
        private NetworkTask task;

        public PathFilesLoader(List<String> paths, NetworkTask task) {
            this.paths = paths;
            this.task = task;
        }

        /**
         * The capacity of 10 only sizes the first allocation; the list grows as files are added.
         */
        private List<CloudFile> collectFiles(CloudFolder folder){
            List<CloudFile> result = new ArrayList<>(10);
            collectFilesRecursive(folder, result);
            return result;
        }
        /**
         * Depth first, so a subfolder's files come before its later siblings; any child that is
         * not a CloudFolder is cast to CloudFile, and another type would throw ClassCastException.
         */
        private void collectFilesRecursive(CloudFolder folder, List<CloudFile> result){
            for (int i = 0; i < folder.children.size(); i++) {
                CloudFileSystemObject obj = folder.children.get(i);
                if (obj instanceof CloudFolder)
                    collectFilesRecursive((CloudFolder) obj, result);
                else
                    result.add((CloudFile) obj);
            }
        }
        public ApiResponse<List<CloudFile>> loadFiles() throws Exception {
            ReadPathRequest.ReadPathResponse pathResponse = task.runRequest(new NetworkRequestIterationInterface<ReadPathRequest.ReadPathResponse>() {
                @Override
                public ReadPathRequest.ReadPathResponse requestIteration() throws Exception {
                    // The cast is needed because toArray on the raw List from getPaths is typed
                    // Object[]; the array is rebuilt on each attempt.
                    String[] paths = (String[]) getPaths(PathFilesLoader.this).toArray(new String[0]);
                    return new SnapshotRequest(paths, task.userAgentProvider).execute();
                }
            });
            // A null response makes this return null, which execute reports through onError with a
            // plain Exception.
            if (pathResponse != null) {
                List<CloudFile> fullFilesList = collectFiles(pathResponse.snapshot);
                ApiResponse<List<CloudFile>> result = new ApiResponse<>();
                // Set locally as a success marker; it is not read from the server.
                result.status = 200;
                result.data = fullFilesList;
                return result;
            }
            return null;
        }

        static NetworkTask getTask(PathFilesLoader instance) {
            return instance.task;
        }

        /**
         * Returns a raw List, which is why the caller casts the array it produces.
         */
        static List getPaths(PathFilesLoader instance) {
            return instance.paths;
        }
    }
    public CloudFilesLoadTask(Context context, List<String> paths, UserAgentProvider userAgentProvider){
        super(context, userAgentProvider);
        this.paths = paths;
    }
    @Override
    public void execute() throws CancelException {
        try {
            PathFilesLoader loader = new PathFilesLoader(paths, this);
            ApiResponse<List<CloudFile>> r = loader.loadFiles();
            // Success needs both a response and non-null data; an empty list still goes to
            // onFilesLoaded.
            if (r != null && r.data != null) {
                onFilesLoaded(r.data);
                CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "Groups detail received!!!");
            } else onError(new Exception());
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "Responce received");
        } catch (CancelException cl) {
            CloudLoggerForJ.cLogT(this.getClass().getName(), cl::toString);
            onCancel();
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(this.getClass().getName(), ex::toString);
            onError(ex);
        }
    }

    protected abstract void onFilesLoaded(List<CloudFile> r);

    protected abstract void onCancel();

    protected abstract void onError(Exception ex);
}
