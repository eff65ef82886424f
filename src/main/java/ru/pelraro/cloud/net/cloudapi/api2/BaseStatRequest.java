/*
 * Queries the metadata service with binary command 154 for a list of paths, and turns a reply into
 * cloud file-system objects. Paths accumulate through addPath and addPaths. executeInternal2
 * encodes them all in one body and posts it, while the concrete subclass supplies the parser.
 * Subclass parsers can call parseStatResponse, which checks the result code, reads the revision
 * and hands entry decoding to readFileSystemObject. The paths list is never cleared, so executing
 * again resends every path added so far.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataDecoder;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.utils.HexUtils;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * (Command 154) Запрос информации по нескольким файлам
 */
public abstract class BaseStatRequest<T extends BaseResponse> extends BaseCallbackRequest<T> {

    protected boolean includeDeleted = false;
    /**
     * Kept in insertion order, so getPath(0) returns the first path added.
     */
    private List<String> paths = new ArrayList<>();

    public BaseStatRequest(UserAgentProvider mUserAgentProvider) {
        super(mUserAgentProvider);
    }

    /**
     * Final, so subclasses vary only the parser. The body is the command id followed by one pair
     * of normalized path and U32 per path; with no paths, only the command is sent.
     */
    @Override
    protected final T executeInternal2(CancelInterface iProgr) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        BodyRequest bodyRequest = new BodyRequest();
        bodyRequest.addHeaders(headers);
        ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();
        DataEncoder bodyEncoder = new DataEncoder(bodyBytes);
        bodyEncoder.writeU16(154); // command
        for (String path : paths) {
            bodyEncoder.writeNormalizedString(path);
            // Every path is followed by the same 0x4 value.
            bodyEncoder.writeU32(0x4);
        }
        bodyRequest.setBodyWithType("application/octet-stream", bodyBytes.toByteArray());
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");
        return bodyRequest.execute3(HostUrls.getMetadataUrl(userAgentProvider),
                iProgr, new ProgressListenerAdapter<>(responseHandler), createResponseParser(),
                TrafficTags.metadataTag("mcc_stat_ex"));
    }

    public final BaseStatRequest<T> addPaths(Collection<String> fullPaths) {
        paths.addAll(fullPaths);
        return this;
    }

    public final BaseStatRequest<T> addPath(String fullPaths) {
        paths.add(fullPaths);
        return this;
    }

    /**
     * Decodes one entry from the reader's current position. The reads must match the layout
     * exactly, since each case consumes a different number of bytes.
     */
    protected CloudFileSystemObject readFileSystemObject(String path, BaseRevision revision, DataDecoder reader, CloudFolder requestedDir) throws Exception {
        byte[] nodeId = null;

        int flags = reader.readUInt16();
        // Bit 0x1000 means a 16-byte node id comes before the rest of the entry. Only the file
        // case passes it on.
        if ((flags & 0x1000) != 0) {
            nodeId = reader.readBytes(16L);
            final byte[] rawNodeId = nodeId;
            CloudLoggerForJ.cLogT(ReadPathRequest.class.getName(), () -> "nodeId " + HexUtils.bytesToHex(rawNodeId));
        }

        // value not used here
        reader.readUInt64();

        CloudFileSystemObject file;
        // The two low bits pick the entry type. For example, flags 0x1001 mean a file preceded by
        // a node id, and 0x0002 mean a plain folder.
        switch (flags & 0x03) {
            // A mount point carries only a tree id and gets no size.
            case 0: // mount point
                StringBuilder builder = FileUtils.buildFolderPath(requestedDir, path);
                TreeID treeId = reader.readTreeId();
                file = new CloudFolder(flags, path, builder.toString(), null,
                        requestedDir, CloudFolder.CloudFolderType.MOUNT_POINT, treeId,
                        null, null, 0L, 0L, null);
                break;
            case 1: // файл
                // A file carries its date, size and 20-byte hash, read in that order.
                Date lastModified = reader.readDate();
                UInteger64 fileSize = reader.readUInt64();
                byte[] sha1 = reader.readBytes(20L);
                file = new CloudFile(flags, path, lastModified,
                        requestedDir, fileSize, sha1,
                        FileUtils.getFileKind(path), nodeId);
                break;
            case 2: // директория
                UInteger64 folderSize = reader.readUInt64();
                builder = FileUtils.buildFolderPath(requestedDir, path);
                file = new CloudFolder(flags, path, builder.toString(), null,
                        requestedDir, CloudFolder.CloudFolderType.GENERIC, null,
                        null, folderSize, 0L, 0L, null);
                break;
            // A shared folder carries its size and then its tree id; swapping the two reads would
            // misread both.
            case 3: // shared
                folderSize = reader.readUInt64();
                treeId = reader.readTreeId();
                builder = FileUtils.buildFolderPath(requestedDir, path);
                file = new CloudFolder(flags, path, builder.toString(), null,
                        requestedDir, CloudFolder.CloudFolderType.SHARED, treeId,
                        null, folderSize, 0L, 0L, null);
                break;
            default:
                throw new RequestException("unknown VFS type" + (flags & 0x03), 200, 0xff);
        }
        // Every decoded object gets the revision passed in, which parseStatResponse takes from the
        // reply.
        file.revision = revision;
        return file;
    }

    /**
     * The index follows the order in which paths were added; an index out of range throws from
     * List.get.
     */
    public final String getPath(int index) {
        return paths.get(index);
    }

    public final int getPathCount() {
        return paths.size();
    }

    /**
     * Fills and returns the caller's response object for a single path, so the caller chooses the
     * response subclass.
     */
    protected <S extends BaseStatResponse> S parseStatResponse(S response, final String path, int httpCode, InputStream stream) throws Exception {
        response.httpStatusCode = httpCode;

        ApiResponseReader reader = new ApiResponseReader((short) 154, stream);
        short resCode = reader.statusCode;
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeleteFileRequest result code is " + resCode);
        switch (resCode) {
            case 0: // CE_SUCCESS
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileStatRequest parser CE_SUCCESS");
                response.revision = reader.readRevision();
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileStatRequest storage revision is is " + response.revision);
                // One trailing slash is trimmed unless the path is the root: "/a/b/" becomes
                // "/a/b", while "/" stays. The path must be non-empty, because charAt runs before
                // the length check.
                String uncut = path;
                if (path.charAt(path.length() - 1) == '/' && path.length() > 1) {
                    uncut = path.substring(0, path.length() - 1);
                }
                String lastChunk = CloudFileSystemObject.getNameFromPath(uncut);
                String parentPath = CloudFileSystemObject.getParentDirectorySafe(uncut);
                // A parent CloudFolder is built from the last name and the parent directory of the
                // trimmed path, and passed as requestedDir so folder paths can be built from it.
                CloudFolder parent = new CloudFolder(0, lastChunk, parentPath, null, null);
                // The entry name passed on is the last segment of the trimmed path, so "/a/b/"
                // yields "b".
                response.object = readFileSystemObject(CloudFileSystemObject.getNameFromPath(uncut), response.revision, reader, parent);
                break;
            // A missing path throws NoEntryException carrying the untrimmed path.
            case 1: // VE_NOENT
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileStatRequest parser VE_NOENT");
                throw new NoEntryException("File not exists!!", path);
            // A conflict reply carries the server revision, which is passed on in the exception.
            case 254: // CE_CONFLICT
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileStatRequest parser CE_CONFLICT");
                BaseRevision serverRevision = reader.readRevision();
                throw new VersionConflictException("FileStatRequest failed!", serverRevision);
            // Any other result code throws a RequestException with the HTTP code, the result code
            // and the path.
            default:
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileStatRequest parser default");
                throw new RequestException("File deleting failed!", httpCode, resCode, path);
        }
        return response;
    }

    /**
     * Each subclass returns the parser that turns the reply into T.
     */
    protected abstract ResponseParser<T> createResponseParser();

    /**
     * Both fields are set only on the success path of parseStatResponse.
     */
    public static class BaseStatResponse extends BaseResponse {
        public BaseRevision revision;
        public CloudFileSystemObject object;
    }
}
