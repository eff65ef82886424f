/*
 * Fetches the folders mounted into the user's storage and returns them keyed by lower-cased full
 * path. executeInternal2 sends a body that holds only command code 120. The parser reads the reply
 * in two sections: first the folder records, then a table that maps mount ids to mount names. It
 * then joins the two sections by mount id. MountedFolder extends CloudFolder with a mount id, a
 * mount name and rights, and overrides two copy methods so that copies stay MountedFolder
 * instances and keep the mount name and rights. Non-200 replies and any nonzero status end in a
 * RequestException.
 */
package ru.pelraro.cloud.net.cloudapi.api2.sharedfolders;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Requests the list of mounted folders
 */
public class MountedFoldersListRequest extends BaseCallbackRequest<MountedFoldersListRequest.MountedFoldersListResponse>
{
    /* ---------------------------------------------------------------------------------- */
    /* - Mounted CloudFolder class - */
    /* -------------------------------------------------------- */
    public class MountedFolder extends CloudFolder
    {
        /**
         * The two shorter constructors pass straight to CloudFolder and leave mountName, rights
         * and mountId null.
         */
        public MountedFolder(int flags,
                             String name,
                             String path,
                             Date date,
                             CloudFolder folder) {
            super(flags, name, path, date, folder);
        }

        public MountedFolder(int flags,
                             String name,
                             String path,
                             Date date,
                             CloudFolder folder,
                             CloudFolderType type) {
            super(flags, name, path, date, folder, type);
        }


        /**
         * Delegates to the full constructor with mountName null and rights FolderRights.UNDEFINED;
         * the parser uses this form and fills in mountId, rights and mountName afterwards.
         */
        public MountedFolder(int flags,
                             String name,
                             String path,
                             Date date,
                             CloudFolder folder,
                             CloudFolderType type,
                             TreeID treeId,
                             UInteger64 usedSpace,
                             UInteger64 totalSpace,
                             Long createdTime,
                             Long modifiedTime,
                             UInteger64 freeSpace) {
            this(flags, name, path, date, folder, type, treeId, usedSpace, totalSpace, createdTime, modifiedTime, freeSpace, null, FolderRights.UNDEFINED);
        }

        /**
         * Full constructor: it passes the CloudFolder fields to super and stores the two
         * mount-specific values; mountId is not a parameter and stays null until it is assigned.
         */
        public MountedFolder(int flags, String name, String path,  Date date, CloudFolder folder, CloudFolderType type,
                             TreeID treeId, UInteger64 used_space, UInteger64 total_space, Long created_time,
                             Long modified_time, UInteger64 freeSpace, String mountName, FolderRights rights) {
            super(flags, name, path, date, folder, type, treeId, used_space, total_space, created_time, modified_time, freeSpace);
            this.mountName = mountName;
            this.rights = rights;
        }

        /**
         * Builds a new instance and leaves this one unchanged; for example, flags 0x0001 become
         * 0x8001, while the path, sizes, mountName and rights carry over.
         */
        @Override
        public MountedFolder trash(){
            // copy with the trashed flag (0x8000) set
            final MountedFolder result = new MountedFolder(this.flags | 0x8000, this.name, this.path, this.date, this.folder, this.folderType,
                    this.treeId,
                    this.usedSpace, this.totalSpace, this.createdTime, this.modifiedTime, this.freeSpace, mountName, rights);
            return result;
        }

        /**
         * Returns a new MountedFolder with the given type and the same CloudFolder fields,
         * mountName and rights; this instance is not modified.
         */
        @Override
        public MountedFolder withFolderType(CloudFolderType type )
        {
            final MountedFolder result = new MountedFolder(this.flags, this.name, this.path, this.date, this.folder, type,
                    this.treeId,
                    this.usedSpace, this.totalSpace, this.createdTime, this.modifiedTime, this.freeSpace, mountName, rights);
            return result;
        }

        /**
         * Package-private; the parser sets it from each record and uses it as the key when looking
         * up mountName.
         */
        UInteger64 mountId;
        public String mountName;
        public FolderRights rights;
    }

    /* ---------------------------------------------------------------------------------- */
    /* - Response class - */
    /* -------------------------------------------------------- */
    public static class MountedFoldersListResponse extends BaseResponse {
        /**
         * Keys are lower-cased full paths, so two records whose paths differ only in letter case
         * share one key, and the later record replaces the earlier one.
         */
        public Map<String, MountedFolder> mountedFolders = new HashMap<>();
    }

    /* ---------------------------------------------------------------------------------- */
    /* - Implementation - */
    /* -------------------------------------------------------- */
    public MountedFoldersListRequest(final UserAgentProvider userAgentProvider)
    {
        super(userAgentProvider);
    }

    @Override
    protected MountedFoldersListResponse executeInternal2(CancelInterface cancellation) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        final BodyRequest request = new BodyRequest();
        request.addHeaders(super.headers);
        final ByteArrayOutputStream streamFile = new ByteArrayOutputStream();
        // The body carries nothing but the command code, because this command takes no parameters.
        final DataEncoder encoder = new DataEncoder(streamFile);
        // code (u16)
        encoder.writeU16(120);
        // write body to request
        request.setBodyWithType("application/octet-stream", streamFile.toByteArray());
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");
        // Sent with the mcc_list_imports traffic tag; the parsed map, or the parser's exception,
        // is the result.
        return request.execute3(HostUrls.getMetadataUrl(super.userAgentProvider), cancellation, new ProgressListenerAdapter<>(super.responseHandler), this.createParser(), TrafficTags.metadataTag("mcc_list_imports"));
    }

    /* ---------------------------------------------------------------------------------- */
    /* - Parser for http-response - */
    /* -------------------------------------------------------- */
    protected ResponseParser<MountedFoldersListResponse> createParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<MountedFoldersListResponse>() {
            @Override
            public MountedFoldersListResponse parse(int httpCode, Map<String, List<String>> headers, InputStream rawStream) throws Exception {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "MountedFoldersListRequest parser start");
                // Non-200 replies fail before any status is read, so the exception carries status
                // 0.
                if (httpCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "MountedFoldersListRequest parser invalid status code = " + httpCode);
                    throw new RequestException("MountedFoldersListRequest:ResponseParserInterface HTTP error code = " + httpCode, httpCode, 0);
                }
                final MountedFoldersListResponse result = new MountedFoldersListResponse();
                result.httpStatusCode = httpCode;
                // The reader is built with 120, matching the code written into the request.
                final ApiResponseReader stream = new ApiResponseReader((short) 120, rawStream);
                final short statusCode = stream.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "MountedFoldersListRequest result code is " + statusCode);
                switch (statusCode) {
                    case 0:
                        // First section: a count, then for each folder a tree id, a full path,
                        // free space, a mount id and a rights mask, read in exactly that order.
                        final long count = stream.readVarUInt64().longValue();
                        for(long i = 0; i < count; ++i)
                        {
                            final TreeID id = stream.readTreeId();
                            final String fullPath = stream.readString();
                            final UInteger64 freeSpace = stream.readUInt64();
                            // The name is the last part of the path, taken through
                            // getNameFromPath; flags are 0, and date, parent, used and total space
                            // and the times are null, because none of these are read from the
                            // record.
                            final MountedFolder folder = new MountedFolder(0, CloudFileSystemObject.getNameFromPath(fullPath), fullPath, null, null, CloudFolder.CloudFolderType.MOUNT_POINT, id, null, null, null, null, freeSpace);
                            folder.mountId = stream.readUInt64();
                            // Rights arrive as a variable-length bit mask, which
                            // FolderRights.fromLongMask converts.
                            folder.rights = CloudFolder.FolderRights.fromLongMask(stream.readVarUInt64().longValue());
                            // For example, "/Shared/Docs" is stored under the key "/shared/docs",
                            // while the folder's own path keeps its original case.
                            result.mountedFolders.put(fullPath.toLowerCase(), folder);
                        }

                        // Second section: a count of mount id and mount name pairs; it follows all
                        // the folder records in the sequential stream, so it can only be read
                        // after them.
                        final Map<UInteger64,String> mountInfo = new HashMap<>();
                        final long mountInfoSize = stream.readVarUInt64().longValue();
                        for(long i = 0;i<mountInfoSize;++i)
                        {
                            final UInteger64 id = stream.readUInt64();
                            final String mountName = stream.readString();
                            // If an id repeats, the name read last is kept.
                            mountInfo.put(id, mountName);
                        }

                        // Join step: each folder gets the name whose id matches its mountId; a
                        // folder with no matching pair gets a null mountName from HashMap.get.
                        for (final MountedFolder iter: result.mountedFolders.values())
                        {
                            iter.mountName = mountInfo.get(iter.mountId);
                        }

                        break;
                    default:
                        // Any nonzero status fails the whole list, and no partial map is returned.
                        throw new RequestException("MountedFoldersListRequest: Cannot receive shared folders list", httpCode, statusCode);
                }
                return result;
            }
        };
    }
}
