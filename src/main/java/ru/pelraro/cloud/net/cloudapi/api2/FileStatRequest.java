/*
 * Asks the server to stat one path and, optionally, each of its ancestor folders, then reads the
 * reply as one entry per added path, in the order the paths were added. setPath stores the target
 * and adds it first; addParentPaths walks up from that stored path, so it has to be called after
 * setPath. The parser fills a response for the target, then scans the ancestors nearest first and
 * stops at the first mount point or shared folder. That folder is attached as the parent shared
 * folder, and when the target is a folder it also sets the child type.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FileStatRequest extends BaseStatRequest<FileStatResponse> {

    private String path;

    public FileStatRequest(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    /**
     * The stored path is used twice by the parser: to read the first entry, and as the starting
     * point of the ancestor walk.
     */
    public FileStatRequest setPath(String path) {
        this.path = path;
        addPath(path);
        return this;
    }

    /**
     * Despite the name, this only sets the inherited includeDeleted flag.
     */
    public FileStatRequest setFolderInfo() {
        includeDeleted = true;
        return this;
    }

    @Override
    protected ResponseParser<FileStatResponse> createResponseParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<FileStatResponse>() {
            @Override
            public FileStatResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileStatRequest parser start");
                if (httpStatusCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(),
                            () -> "FileStatRequest parser invalid status code = " + httpStatusCode);
                    throw new RequestException("FileStatRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }

                // All entries come from the same stream one after another, so the target must be
                // parsed first, since it was the first path added.
                FileStatResponse firstLevel = parseStatResponse(new FileStatResponse(), path, httpStatusCode, inputStream);

                // The remaining entries are the parent folders, nearest first
                String ancestorPath = path;
                // Runs once per ancestor; for "/a/b/c" with parents added, the paths are "/a/b/c",
                // "/a/b" and "/a", so the count is 3 and the loop runs twice.
                for (int idx = 0; idx < getPathCount() - 1; ++idx) {
                    // Each ancestor is parsed with its own path, walking up in the same order the
                    // parent paths were added.
                    ancestorPath = CloudFileSystemObject.getParentDirectorySafe(ancestorPath);
                    FileStatResponse parsedResponse = parseStatResponse(new FileStatResponse(), ancestorPath, httpStatusCode, inputStream);
                    CloudFileSystemObject cfso = parsedResponse.object;
                    if (cfso instanceof CloudFolder) {
                        CloudFolder folder = (CloudFolder) cfso;
                        // Only the nearest matching ancestor is used; once it is found, the loop
                        // stops and later entries are left unread.
                        if (folder.isMountPoint() || folder.isShared()) {
                            firstLevel.parentSharedFolder = folder;
                            // The checks run in order and each overwrites the last, so shared wins
                            // over mount point and hidden wins over both.
                            if (firstLevel.object instanceof CloudFolder) {
                                if (folder.isMountPoint()) {
                                    firstLevel.childType = CloudFolder.ChildType.CHILD_MOUNT_POINT.ordinal();
                                }
                                if (folder.isShared()) {
                                    firstLevel.childType = CloudFolder.ChildType.CHILD_SHARED.ordinal();
                                }
                                if (folder.isHidden()) {
                                    firstLevel.childType = CloudFolder.ChildType.CHILD_FAMILY.ordinal();
                                    break;
                                }
                            }

                            break;
                        }
                    }
                }

                return firstLevel;
            }
        };
    }

    /**
     * Adds each ancestor of the stored path, nearest first: for "/a/b/c" it adds "/a/b", then
     * "/a". The loop stops at "/" or null, so the root is never added.
     */
    public FileStatRequest addParentPaths(boolean addParents) {
        if (addParents) {
            String parentPath = CloudFileSystemObject.getParentDirectorySafe(path);
            while (parentPath != null && !parentPath.equals("/")) {
                addPath(parentPath);
                parentPath = CloudFileSystemObject.getParentDirectorySafe(parentPath);
            }
        }
        return this;
    }
}
