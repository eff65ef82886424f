/*
 * Sends a binary metadata request for one tree path and turns the reply into one of three results:
 * raw bytes copied to output, rows written to an SQLite table, or an in-memory CloudFolder tree.
 * The builder setters fill fields that executeInternal2 folds into requestFlags. Each parser
 * decides which optional reply fields to read by testing that same requestFlags value, so the
 * flags must be set before any parsing begins. All three parsers check the same header and status.
 * The tree and database parsers then walk the same command stream of entries, descends and
 * ascends, and decode each entry with parseObjectInternal.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import app.util.map.ListUtils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.lmdb.MergeParams;
import ru.pelraro.cloud.lmdb.TaggerInfo;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataDecoder;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public class ReadPathRequest extends BaseCallbackRequest<ReadPathRequest.ReadPathResponse> {
    /**
     * Target for the raw reply body. When it is non-null, executeInternal2 picks the stream parser
     * ahead of the table and tree parsers.
     */
    protected OutputStream output;
    String treePath;
    long requestedVersion;
    /**
     * Rebuilt from zero on every execute and then read back by the parsers. The reply's optional
     * fields appear only for bits set here, so the parsers stay in step with the reply only while
     * they read this same value.
     */
    protected int requestFlags;
    private boolean withTimes;
    private boolean withQuota;
    private boolean withFamilyFlag;
    /**
     * Sent as the last body field when non-null; its presence also sets bit 0x4 of requestFlags.
     */
    byte[] extraData;
    /**
     * Starts true, so the tree parser hands the raw snapshot to the native merge unless
     * setMergeEnabled(false) is called.
     */
    private boolean mergeEnabled = true;
    /**
     * Empty until executeInternal2 generates an id. The stream parser puts the id into its error
     * messages.
     */
    private String requestId = "";
    /**
     * Used only by the database parser, both for the table named by tableName and for the lookups
     * and writes on foldertable.
     */
    private SQLiteDatabase database;
    /**
     * A non-empty value selects the database parser when output is null.
     */
    protected String tableName;

    public ReadPathRequest(UserAgentProvider uap) {
        super(uap);
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 and returns everything read. The stream is
     * left open. An empty stream gives a zero-length array.
     */
    private static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byte [] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = in.read(buffer)) != -1) {
            byteStream.write(buffer, 0, bytesRead);
        }
        return byteStream.toByteArray();
    }

    /**
     * Folder that also carries the foldertable row id of its own row, so that rows for its
     * children can point to it. The id is -1 until a descend command in the database parser looks
     * up or inserts that row. The lint suppression covers this subclass declaring no CREATOR of
     * its own.
     */
    @SuppressLint("ParcelCreator")
    public static class CloudFolderWithParentId extends CloudFolder {
        public long parentId = -1;
        public CloudFolderWithParentId(int flags, String name, String path, Date date, CloudFolder parent) {
            super(flags, name, path, date, parent);
        }
        public CloudFolderWithParentId(
                int flags,
                String name,
                String path,
                Date date,
                CloudFolder parent,
                CloudFolderType folderType,
                TreeID treeId,
                UInteger64 space,
                UInteger64 space2,
                Long ctime,
                Long mtime,
                UInteger64 localOrder
        ) {
            super(flags, name, path, date, parent, folderType, treeId, space, space2, ctime, mtime, localOrder);
        }
    }

    /**
     * Always decodes with asCloud true, so every entry read here has its name read from the
     * stream.
     */
    private static CloudFileSystemObject parseObject(
            int requestFlags,
            BaseRevision rootRevision,
            DataDecoder dd,
            CloudFolder parent
    ) throws Exception {
        return parseObjectInternal(requestFlags, rootRevision, dd, parent, true);
    }

    /**
     * Field order differs per object type and must match the reply byte for byte, because a single
     * extra or missing read shifts every later entry. The 16 thumb bytes are read whenever bit
     * 0x1000 is set, whatever the type, but only a file keeps them. One UInt64 after the name is
     * always read and dropped. The low two bits of stricterFlags pick the type. For example,
     * 0x1001 reads a thumb and then builds a CloudFile, while 0x0002 reads no thumb and builds a
     * generic folder.
     */
    private static CloudFileSystemObject parseObjectInternal(
            int requestFlags,
            BaseRevision rootRevision,
            DataDecoder dd,
            CloudFolder parent,
            boolean asCloud
    )
            throws Exception {
        CloudFileSystemObject ret;
        int stricterFlags = dd.readInt();
        byte[] thumb = null;
        if ((stricterFlags & 0x1000) != 0) {
            thumb = dd.readBytes(16);
        }
        // With asCloud false the name stays null, and the folder path and file kind are then built
        // from a null name.
        String vfsname = asCloud ? dd.readString(dd.readShort()) : null;
        // value not used
        dd.readUInt64();
        // Every folder case builds a CloudFolderWithParentId. The database parser's ascend step
        // relies on this when it casts a folder's parent back to that type.
        switch (stricterFlags & 0x3) {
            case 0: {
                CloudFolder.CloudFolderType folderType = CloudFolder.CloudFolderType.MOUNT_POINT;
                StringBuilder pathStringBuilder = FileUtils.buildFolderPath(parent, vfsname);
                String folderPath = pathStringBuilder.toString();
                TreeID vfsTreeId = dd.readTreeId();
                UInteger64 folderSize = dd.readUInt64();
                UInteger64 attributes = dd.readUInt64();
                Long ctime = null;
                Long mtime = null;
                // Bit 0x2 is set only when setWithTimes(true) was called, and then each folder
                // carries a creation and a modification long.
                if ((requestFlags & 0x2) != 0) {
                    ctime = dd.readLong();
                    mtime = dd.readLong();
                }
                UInteger64 localOrder = null;
                // Bit 0x20 comes from setWithFamilyFlag(true). For a mount point it adds a
                // trailing UInt64 that is kept as localOrder.
                if ((requestFlags & 0x20) != 0) {
                    localOrder = dd.readUInt64();
                }
                ret = new CloudFolderWithParentId(
                        stricterFlags,
                        vfsname,
                        folderPath,
                        null,
                        parent,
                        folderType,
                        vfsTreeId,
                        folderSize,
                        attributes,
                        ctime,
                        mtime,
                        localOrder);
                break;
            }
            case 1: {
                // A file entry is a date, a UInt64 size and 20 data bytes, in that order. The
                // database parser stores those 20 bytes in the sha1 column.
                Date fileDate = dd.readDate();
                UInteger64 fileSize = dd.readUInt64();
                byte[] vfsdata = dd.readBytes(20);
                int fileKind = FileUtils.getFileKind(vfsname);
                ret = new CloudFile(stricterFlags, vfsname, fileDate, parent, fileSize, vfsdata, fileKind, thumb);
                break;
            }
            case 2: {
                CloudFolder.CloudFolderType folderType = CloudFolder.CloudFolderType.GENERIC;
                // A generic folder has its size before the optional times, while a mount point
                // reads its tree id and two UInt64 values before them.
                UInteger64 folderSize = dd.readUInt64();
                Long ctime = null;
                Long mtime = null;
                if ((requestFlags & 0x2) != 0) {
                    ctime = dd.readLong();
                    mtime = dd.readLong();
                }
                UInteger64 localOrder = null;
                if ((requestFlags & 0x20) != 0) {
                    localOrder = dd.readUInt64();
                }
                StringBuilder pathStringBuilder = FileUtils.buildFolderPath(parent, vfsname);
                String folderPath = pathStringBuilder.toString();
                ret = new CloudFolderWithParentId(
                        stricterFlags,
                        vfsname,
                        folderPath,
                        null,
                        parent,
                        folderType,
                        null,
                        null,
                        folderSize,
                        ctime,
                        mtime,
                        localOrder);
                break;
            }
            case 3: {
                CloudFolder.CloudFolderType folderType;
                // bit 0x20 marks a family folder
                if ((stricterFlags & 0x20) != 0)
                    folderType = CloudFolder.CloudFolderType.FAMILY;
                else
                    folderType = CloudFolder.CloudFolderType.SHARED;
                // Here attributes come before the tree id, the reverse of the mount-point order.
                // The UInt64 read under bit 0x20 is passed in the localOrder position.
                UInteger64 attributes = dd.readUInt64();
                TreeID vfsTreeId = dd.readTreeId();
                Long ctime = null;
                Long mtime = null;
                if ((requestFlags & 0x2) != 0) {
                    ctime = dd.readLong();
                    mtime = dd.readLong();
                }
                UInteger64 folderSize = null;
                if ((requestFlags & 0x20) != 0) {
                    folderSize = dd.readUInt64();
                }
                StringBuilder pathStringBuilder = FileUtils.buildFolderPath(parent, vfsname);
                String folderPath = pathStringBuilder.toString();
                ret = new CloudFolderWithParentId(
                        stricterFlags,
                        vfsname,
                        folderPath,
                        null,
                        parent,
                        folderType,
                        vfsTreeId,
                        null,
                        attributes,
                        ctime,
                        mtime,
                        folderSize);
                break;
            }
            default:
                throw new RequestException("unknown VFS type" + (stricterFlags & 0x3), 200, 0xFF);
        }
        // Every decoded object carries the revision of the whole reply rather than a revision of
        // its own.
        ret.revision = rootRevision;
        return ret;
    }

    /**
     * Lets callers that cannot declare checked exceptions call parseObject. Any failure is thrown
     * again as the same Throwable, not wrapped.
     */
    static CloudFileSystemObject parseObjectUnchecked(
            int requestFlags,
            BaseRevision rootRevision,
            DataDecoder dd,
            CloudFolder parent
    ) {
        try {
            return parseObject(requestFlags, rootRevision, dd, parent);
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    /**
     * Builds a tree from a stream of short commands that ends at 0. Command 1 adds an entry to the
     * current folder, and 0xf does the same after skipping a count-prefixed run of long pairs.
     * Command 2 descends into the last entry if it was a folder, and 3 climbs to the parent
     * folder. For example, 1(folder A), 2, 1(file b), 3, 0 gives A with child b under the
     * synthetic root, and A is returned. The cancel check runs before each command and throws
     * CancelException.
     */
    public static CloudFolder parseVfsTree(
            String rootPath,
            BaseRevision revision,
            DataDecoder dd,
            int requestFlags,
            CancelInterface cancelInterface
    ) throws Exception {
        // The synthetic root takes the last path segment as its name, so "/docs/work" gives
        // "work".
        String rootName = rootPath.substring(rootPath.lastIndexOf("/") + 1);
        CloudFolder parentFolder;
        CloudFolder rootFolder = new CloudFolder(0, rootName, CloudFileSystemObject.getParentDirectorySafe(rootPath), null, null);
        rootFolder.revision = revision;
        CloudFolder currentParentFolder = rootFolder;
        CloudFolder lastCreatedFolder = null;
        CloudFileSystemObject object;
        short vfsCommand = dd.readShort();
        cLogT(ReadPathRequest.class.getName(), () -> "VFSB parse started!");
        while (vfsCommand != 0) {
            if (cancelInterface.isCancelled()) throw new CancelException();
            long unknownField;
            switch (vfsCommand) {
                case 0xf: {
                    unknownField = dd.readLong();
                    for (int i = 0; i < unknownField; i++) {
                        dd.readLong();
                        dd.readLong();
                    }
                    // falls through: an object entry follows
                }
                // lastCreatedFolder is cleared when a file follows, so a descend right after a
                // file entry fails, while a descend after a folder entry works.
                case 1: {
                    object = parseObject(requestFlags, revision, dd, currentParentFolder);
                    if (object instanceof CloudFolder)
                        lastCreatedFolder = (CloudFolder) object;
                    else
                        lastCreatedFolder = null;
                    currentParentFolder.children.add(object);
                    break;
                }
                case 2: {
                    if (lastCreatedFolder == null) {
                        throw new RequestException("VFSB_DESCEND when lastCreatedFolder== null", 200, 0xFF);
                    }
                    currentParentFolder = lastCreatedFolder;
                    break;
                }
                case 3: {
                    // An ascend while already at the synthetic root does nothing, so extra ascend
                    // commands cannot climb above it.
                    if (currentParentFolder != rootFolder) {
                        parentFolder = currentParentFolder.folder;
                        if (parentFolder == null)
                            throw new RequestException("No parent folder found!!!!", 200, 0xFF);
                        else {
                            currentParentFolder = parentFolder;
                            if (currentParentFolder == null)
                                throw new RequestException("No parent folder found!!!!", 200, 0xFF);
                        }
                    }
                    break;
                }
                default:
                    throw new RequestException("unknown VFS command - " + vfsCommand, 200, 0xFF);
            }
            vfsCommand = dd.readShort();
        }
        // When the first entry under the synthetic root is a folder, that folder is returned in
        // place of the root, and any later root-level siblings are dropped from the result.
        // Otherwise, for example when the reply lists only files or nothing, the synthetic root
        // itself is returned.
        if (!ListUtils.isEmpty(rootFolder.children) && rootFolder.children.get(0) instanceof CloudFolder) {
            return (CloudFolder) rootFolder.children.get(0);
        }
        return rootFolder;
    }

    public ReadPathRequest setRequestedVersion(long requestedVersion) {
        this.requestedVersion = requestedVersion;
        return this;
    }

    public ReadPathRequest setTreePath(String treePath) {
        this.treePath = treePath;
        return this;
    }

    @Override
    protected ReadPathResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        double startTime = System.nanoTime();

        BodyRequest request = new BodyRequest();
        request.addHeaders(this.headers);

        // A fresh id on each call, sent both as the X-Req-Id header and as the id passed to
        // executeWithRequestId, so one reply can be matched to its request.
        requestId = Integer.toHexString(java.util.UUID.randomUUID().hashCode());
        request.addHeader("X-Req-Id", requestId);

        ByteArrayOutputStream bosFinal = new ByteArrayOutputStream();
        DataEncoder dataEncoder = new DataEncoder(bosFinal);

        // Body layout, in order: the short command code, the path string, the version long, the
        // flags long and the extra bytes. The tree and database parsers give ApiResponseReader the
        // same code 117 when they read the reply header.
        dataEncoder.writeShort(117);
        dataEncoder.writeString(this.treePath);
        dataEncoder.writeLong(requestedVersion);

        requestFlags = 0;
        // total and used space
        if (withQuota) {
            requestFlags |= 0x1;
            requestFlags |= 0x40;
        }

        // These two bits are always sent; the parsers read no extra field for them.
        requestFlags |= 0x80;
        requestFlags |= 0x100;

        if (extraData != null) {
            requestFlags |= 0x4;
        }

        if (withTimes)
            requestFlags |= 0x2;

        if (withFamilyFlag)
            requestFlags |= 0x20;

        // Bit 0x800 is sent unless Preferences reports isPddAccount.
        if (!Preferences.getInstance().isPddAccount()) {
            requestFlags |= 0x800;
        }

        dataEncoder.writeLong(requestFlags);

        if (extraData != null) {
            dataEncoder.writeBytes(extraData);
        } else {
            // An empty array is still written when there is no extra data, so the flags long is
            // always followed by a bytes field.
            dataEncoder.writeBytes(new byte[]{});
        }

        request.setBodyWithType("application/octet-stream", bosFinal.toByteArray());
        ReadPathResponse response;
        double executeStartTime = System.nanoTime();
        if (output != null) {
            response = request.executeWithRequestId(
                    HostUrls.getMetadataUrl(this.userAgentProvider),
                    cancelInterface,
                    new ProgressListenerAdapter<>(responseHandler),
                    createStreamParser(),
                    TrafficTags.metadataTag("read_path"),
                    requestId);
        } else if (this.tableName != null && this.tableName.length() > 0) {
            response = request.executeWithRequestId(
                    HostUrls.getMetadataUrl(this.userAgentProvider),
                    cancelInterface,
                    new ProgressListenerAdapter<>(responseHandler),
                    createDatabaseParser(),
                    TrafficTags.metadataTag("read_path"),
                    requestId);
        } else {
            response = request.executeWithRequestId(
                    HostUrls.getMetadataUrl(this.userAgentProvider),
                    cancelInterface,
                    new ProgressListenerAdapter<>(responseHandler),
                    createTreeParser(),
                    TrafficTags.metadataTag("read_path"),
                    requestId);
        }
        double stopTime = System.nanoTime();
        response.parseDuration = stopTime - executeStartTime;
        response.requestTime = stopTime - startTime;
        return response;
    }

    /**
     * Buffers the whole body in memory because the native merge needs the raw bytes that follow
     * the fingerprint. The merge gets a copy taken from the reader's position, and parseVfsTree
     * then goes on from that same position, so both see the same tree stream. A NO_CHANGES status
     * returns after the revision and the quota fields, with snapshot and fingerPrint left null.
     */
    protected ResponseParser<ReadPathResponse> createTreeParser() {
        return new BaseResponseParser<ReadPathResponse>() {
            private String timingMessage(long milliseconds) {
                return "**** metad tree parse time treePath = " + treePath + "  **** TIMING ****  = " + milliseconds + " ms";
            }

            @Override
            public ReadPathResponse parse(int statusCode, Map<String,
                    List<String>> headerFields,
                    InputStream in) throws Exception
            {
                // Any HTTP status other than 200 fails before the body is read.
                if (statusCode != 200)
                    throw new RequestException("SnapshotRequest:ResponseParserInterface HTTP error code = " + statusCode, statusCode, 0);
                final byte[] binarySnapshot = readBytes(in);
                cLogT(getClass().getName(), () -> " binary snapshot length = " + binarySnapshot.length);
                ReadPathResponse response = new ReadPathResponse();
                response.httpStatusCode = statusCode;
                ApiResponseReader reader = new ApiResponseReader((short) 117, binarySnapshot);
                reader.readHeader(false);
                // Status 0 goes on to the tree, status 1 throws NoEntryException, NO_CHANGES only
                // marks the response, and any other status throws with the server status attached.
                switch (reader.statusCode) {
                    case 0:
                        break;
                    case 1:
                        throw new NoEntryException("Snapshot request command return error!");
                    case ReadPathRequest.NO_CHANGES:
                        response.noChanges = true;
                        break;
                    default:
                        throw new RequestException("Snapshot request command return error!", statusCode, reader.statusCode);
                }
                response.revision = reader.readRevision();
                response.rootPath = treePath;
                // These reads must happen before the noChanges return, because the quota values
                // come right after the revision in every successful reply.
                if ((requestFlags & 0x1) != 0) {
                    response.totalSpace = reader.readUInt64();
                }
                if ((requestFlags & 0x40) != 0) {
                    response.usedSpace = reader.readUInt64();
                }
                if (response.noChanges) {
                    return response;
                }
                response.fingerPrint = reader.readFingerprint();

                if (mergeEnabled) {
                    CloudSdk cloudSDK = CloudSdk.Companion.getInstance();
                    // The requested version is cast to int for MergeParams, so only its low 32
                    // bits reach the merge.
                    MergeParams mp = new MergeParams(treePath, TaggerInfo.NONE, (int)requestedVersion, withFamilyFlag, response.fingerPrint);
                    long natMS = System.currentTimeMillis();
                    cloudSDK.mergeSnapshot(Arrays.copyOfRange(binarySnapshot, (int) reader.getPosition(), binarySnapshot.length), mp);
                    long natTime = System.currentTimeMillis() - natMS;
                    cLogT(getClass().getName(), () -> "native merge time " + natTime + " ms");
                }

                long msParseTime = System.currentTimeMillis();

                // The parser passes itself as the CancelInterface, so cancelling the request stops
                // the tree walk at its next command.
                response.snapshot = parseVfsTree(response.rootPath, response.revision, reader, requestFlags, this);

                long parseTime = System.currentTimeMillis() - msParseTime;
                cLogT(getClass().getName(), () -> timingMessage(parseTime));
                cLogT(getClass().getName(), () -> "VFSB parse completed!");
                return response;
            }
        };
    }

    /**
     * Writes the reply straight into the tableName table while reading, instead of building a full
     * tree. A row is written only for an entry whose parent folder has a foldertable id, which is
     * set by descend commands. Entries directly under the synthetic root are therefore decoded but
     * not stored, and only the synthetic root is returned as snapshot. The fingerprint is read and
     * dropped, and the insert helper is closed in the finally block even when parsing fails.
     */
    protected ResponseParser<ReadPathResponse> createDatabaseParser() {
        return new BaseResponseParser<ReadPathResponse>() {
            @Override
            public ReadPathResponse parse(int statusCode, Map<String,
                    List<String>> headerFields,
                    InputStream in) throws Exception
            {
                CloudFolderWithParentId rootFolder;
                if (statusCode != 200)
                    throw new RequestException(
                            "SnapshotRequest:ResponseParserInterface HTTP error code = " + statusCode,
                            statusCode,
                            0);
                ReadPathResponse response = new ReadPathResponse();
                response.httpStatusCode = statusCode;
                ApiResponseReader reader = new ApiResponseReader((short) 117, in);
                reader.readHeader(false);
                switch (reader.statusCode) {
                    case 0:
                        break;
                    case 1:
                        throw new NoEntryException("Snapshot request command return error!");
                    case ReadPathRequest.NO_CHANGES:
                        response.noChanges = true;
                        break;
                    default:
                        throw new RequestException("Snapshot request command return error!", statusCode, reader.statusCode);
                }
                response.revision = reader.readRevision();
                response.rootPath = treePath;
                if ((requestFlags & 0x1) != 0) {
                    response.totalSpace = reader.readUInt64();
                }
                if ((requestFlags & 0x40) != 0) {
                    response.usedSpace = reader.readUInt64();
                }
                if (response.noChanges) {
                    return response;
                }
                reader.readFingerprint();
                int pos = treePath.lastIndexOf("/");
                String rootName = treePath.substring(pos + 1);
                // The root's parentId stays -1, which is what keeps root-level entries out of the
                // table.
                rootFolder = new CloudFolderWithParentId(0, rootName, CloudFileSystemObject.getParentDirectorySafe(treePath), null, null);
                rootFolder.revision = response.revision;
                CloudFolderWithParentId parentFolder = rootFolder;
                // The table is created before any insert, so the column indexes looked up next
                // refer to its columns.
                CloudFilesTreeDatabase.createSnapshotTableWithForeignKey(database, tableName);
                DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(database, tableName);
                try {
                int indexName = insertHelper.getColumnIndex("name");
                int indexNameLc = insertHelper.getColumnIndex("nameLowcase");
                int indexIsFolder = insertHelper.getColumnIndex("isfolder");
                int indexFolderType = insertHelper.getColumnIndex("folderType");
                int indexParentFolderId = insertHelper.getColumnIndex("parent_folder_id");
                int indexState = insertHelper.getColumnIndex("state");
                int indexAttributes = insertHelper.getColumnIndex("attributes");
                int indexSize = insertHelper.getColumnIndex("size");
                int indexSha1 = insertHelper.getColumnIndex("sha1");
                int indexTreeRevision = insertHelper.getColumnIndex("revision");
                int indexModifiedTime = insertHelper.getColumnIndex("modified_time");
                int indexMimeType = insertHelper.getColumnIndex("mime_type");
                CloudFolderWithParentId lastCreatedFolder = null;
                short vfsCommand = reader.readShort();
                cLogT(getClass().getName(), () -> "VFSB parse started!");
                while (vfsCommand != 0) {
                    double cycleTimestamp =  System.nanoTime();
                    if (isCancelled()) throw new CancelException();
                    switch (vfsCommand) {
                        case 0xf: {
                            long unknownField = reader.readLong();
                            for (int i = 0; i < unknownField; i++) {
                                reader.readLong();
                                reader.readLong();
                            }
                            // falls through: an object entry follows
                        }
                        case 1: {
                            cycleTimestamp =  System.nanoTime();
                            CloudFileSystemObject object = ReadPathRequest.parseObjectUnchecked(
                                    requestFlags,
                                    response.revision, reader, parentFolder);
                            cycleTimestamp =  System.nanoTime();
                            if (object instanceof CloudFolderWithParentId)
                                lastCreatedFolder = (CloudFolderWithParentId) object;
                            else
                                lastCreatedFolder = null;
                            // Here parentFolder.parentId is the foldertable _id of the folder
                            // being filled. It is stored in parent_folder_id, so every row links
                            // to a foldertable row and not to another row of this table.
                            if (parentFolder.parentId != -1) {
                                insertHelper.prepareForInsert();
                                int isFolder = 0;
                                if (object instanceof CloudFolder) {
                                    CloudFolder folder = (CloudFolder) object;
                                    isFolder = 1;
                                    insertHelper.bind(indexName, object.name);
                                    insertHelper.bind(indexNameLc, object.name.toLowerCase());
                                    insertHelper.bind(indexIsFolder, isFolder);
                                    insertHelper.bind(indexFolderType, folder.folderType.getCode());
                                    insertHelper.bind(indexParentFolderId, parentFolder.parentId);
                                    insertHelper.bind(indexState, FileState.NORMAL_NEW.getId());
                                    insertHelper.bind(indexAttributes, folder.flags);
                                    // Size is bound only when freeSpace is non-null, so a folder
                                    // without it gets no size value from this step.
                                    if (folder.freeSpace != null) {
                                        insertHelper.bind(indexSize, folder.freeSpace.longValue());
                                    }
                                    insertHelper.execute();
                                } else if (object instanceof CloudFile) {
                                    CloudFile file = (CloudFile) object;
                                    String fileName = object.name;
                                    int fileKind = 0;
                                    // A failure to work out the kind is only logged, and the row
                                    // is stored with kind 0.
                                    try {
                                        fileKind = FileUtils.getFileKind(fileName);
                                    } catch (Exception e) {
                                        cLogT(getClass().getName(), e::toString);
                                    }
                                    insertHelper.bind(indexName, object.name);
                                    insertHelper.bind(indexNameLc, object.name.toLowerCase());
                                    insertHelper.bind(indexIsFolder, isFolder);
                                    insertHelper.bind(indexParentFolderId, parentFolder.parentId);
                                    insertHelper.bind(indexState, FileState.NORMAL_NEW.getId());
                                    insertHelper.bind(indexAttributes, object.flags);
                                    insertHelper.bind(indexSize, file.size.longValue());
                                    insertHelper.bind(indexSha1, file.data);
                                    BaseRevision parentRevision = file.revision;
                                    if (parentRevision != null) {
                                        insertHelper.bind(indexTreeRevision, parentRevision.toBytes());
                                    }
                                    // The date in milliseconds is divided down to whole seconds,
                                    // so 1500 ms is stored as 1.
                                    insertHelper.bind(indexModifiedTime, file.date.getTime() / 1000);
                                    insertHelper.bind(indexMimeType, fileKind);
                                    insertHelper.execute();
                                } else {
                                    throw new IllegalStateException(
                                            "CloudService:updateFolder unknown file system object was found! " +
                                                    object.getClass() + " " + object.toString());
                                }
                            }
                            break;
                        }
                        // Each descend makes sure the folder has a foldertable row and stamps that
                        // row with the reply's revision. A missing row, matched by lowercase full
                        // path, is inserted with foldertype 0 and its new _id is kept. An existing
                        // row keeps its _id and has its revision overwritten. Either way
                        // parentFolder.parentId is set, so the entries that follow are stored.
                        case 2: {
                            if (lastCreatedFolder == null) {
                                throw new RequestException("VFSB_DESCEND when lastCreatedFolder== null", statusCode, 0xFF);
                            }
                            parentFolder = lastCreatedFolder;
                            ContentValues values = new ContentValues();
                            Cursor cursor = database.query(
                                    "foldertable",
                                    null,
                                    "fullpathlowcase=?",
                                    new String[]{parentFolder.getPath().toLowerCase()},
                                    null,
                                    null,
                                    null
                            );
                            if (cursor.getCount() == 0) {
                                cursor.close();
                                values.clear();
                                String path = parentFolder.getPath();
                                values.put("fullpath", path);
                                values.put("fullpathlowcase", path.toLowerCase());
                                values.put("foldertype", 0);

                                BaseRevision receivedRevision = response.revision;
                                cLogT(getClass().getName(), () -> "CloudFilesTreeService:updateFolder " + response.revision);
                                values.put("revision", receivedRevision.toBytes());
                                long parentFolderId = database.insert("foldertable", null, values);
                                // SQLiteDatabase.insert returns -1 on failure, and a parent
                                // without an id would leave its children with no row to link to,
                                // so parsing stops here.
                                if (parentFolderId == -1) {
                                    throw new Exception("CloudService:updateFolder parent folder was not found!");

                                }
                                parentFolder.parentId = parentFolderId;
                            } else {
                                cursor.moveToFirst();
                                BaseRevision revision;
                                parentFolder.parentId = cursor.getLong(cursor.getColumnIndex("_id"));
                                revision = BaseRevision.fromBytes(cursor.getBlob(
                                        cursor.getColumnIndex("revision")));
                                cursor.close();
                                CloudFolderWithParentId folderForDebug = parentFolder;
                                cLogT(getClass().getName(), () -> "CloudFilesTreeService:updateFolder folder " + folderForDebug.getPath() + " revision in DB = " + revision);
                                BaseRevision receivedRevision = response.revision;
                                cLogT(getClass().getName(), () -> "CloudFilesTreeService:updateFolder receivedRevision = " + receivedRevision);
                                values.clear();
                                values.put("revision", receivedRevision.toBytes());
                                // An update count other than 1 is only logged, and parsing goes on
                                // with the id already read.
                                if (database.update(
                                        "foldertable",
                                        values,
                                        "_id=?",
                                        new String[] { String.valueOf(parentFolder.parentId) }
                                ) != 1) {
                                    cLogT(getClass().getName(), () -> "CloudFilesTreeService:updateFolder folder info was not updated!!!");
                                }
                            }
                            break;
                        }
                        case 3: {
                            // The cast holds because every folder from parseObjectInternal, and
                            // the root built above, is a CloudFolderWithParentId. An ascend at the
                            // root does nothing, as in parseVfsTree.
                            if (parentFolder != rootFolder) {
                                CloudFolder rf = parentFolder.folder;
                                if (rf == null)
                                    throw new RequestException("No parent folder found!!!!", statusCode, 0xFF);
                                else {
                                    parentFolder = (CloudFolderWithParentId) rf;
                                    if (parentFolder == null)
                                        throw new RequestException("No parent folder found!!!!", statusCode, 0xFF);
                                }
                            }
                            break;
                        }
                        default:
                            throw new RequestException("unknown VFS command - " + vfsCommand, statusCode, 0xFF);
                    }
                    vfsCommand = reader.readShort();
                }
                cLogT(getClass().getName(), () -> "VFSB parse completed!");
                response.snapshot = rootFolder;
                return response;
                } finally {
                    insertHelper.close();
                }
            }
        };
    }

    /**
     * Checks the header like the other parsers, then copies the rest of the body to output in 64
     * KB chunks and flushes it. Cancellation is checked after each chunk and only stops the copy,
     * so the response is still returned with whatever was written. The output stream is not closed
     * here.
     */
    protected ResponseParser<ReadPathResponse> createStreamParser() {
        return new BaseResponseParser<ReadPathResponse>() {
            @Override
            public ReadPathResponse parse(int statusCode, Map<String,
                    List<String>> headerFields,
                    InputStream in) throws Exception
            {
                ReadPathResponse response = new ReadPathResponse();
                if (statusCode != 200)
                    throw new RequestException("SnapshotRequest:ResponseParserInterface HTTP error code = " +
                            statusCode + "\n requestId = " + requestId, statusCode, 0);
                response.httpStatusCode = statusCode;
                ApiResponseReader reader = new ApiResponseReader((short) 117, in);
                reader.readHeader(false);
                switch (reader.statusCode) {
                    case 0:
                        break;
                    case 1:
                        throw new NoEntryException("Snapshot request command return error! requestId = " + requestId);
                    case ReadPathRequest.NO_CHANGES:
                        response.noChanges = true;
                        break;
                    default:
                        throw new RequestException("Snapshot request command return error! requestId = " + requestId, statusCode, reader.statusCode);
                }
                response.revision = reader.readRevision();
                response.rootPath = treePath;
                if ((requestFlags & 0x1) != 0) {
                    response.totalSpace = reader.readUInt64();
                }
                if ((requestFlags & 0x40) != 0) {
                    response.usedSpace = reader.readUInt64();
                }
                if (response.noChanges) {
                    return response;
                }
                response.fingerPrint = reader.readFingerprint();

                byte[] buf = new byte[1024*64];
                int len;
                long totalDownloaded = 0;
                while ((len = reader.read(buf)) != -1) {
                    output.write(buf, 0, len);
                    totalDownloaded += len;
                    if (isCancelled()) {
                        break;
                    }
                }
                output.flush();
                long finalTotalDownloaded = totalDownloaded;
                cLogT(getClass().getName(), () -> "getParserToOutputStream totalDownloaded = " + finalTotalDownloaded);
                return response;
            }
        };
    }

    /**
     * With merge turned off the tree parser skips the native merge but still builds the in-memory
     * tree.
     */
    public ReadPathRequest setMergeEnabled(boolean mergeEnabled) {
        this.mergeEnabled = mergeEnabled;
        return this;
    }

    public ReadPathRequest setExtraData(byte[] extraData) {
        this.extraData = extraData;
        return this;
    }

    /**
     * Adds bit 0x2, which makes every folder entry in the reply carry a creation and a
     * modification time.
     */
    public ReadPathRequest setWithTimes(boolean withTimes) {
        this.withTimes = withTimes;
        return this;
    }


    /**
     * Adds the 0x1 and 0x40 bits, so the response gets totalSpace and usedSpace.
     */
    public ReadPathRequest setWithQuota(boolean withQuota) {
        this.withQuota = withQuota;
        return this;
    }

    /**
     * Sets bit 0x20 and is also passed to the native merge. The bit changes which trailing UInt64
     * the folder entries carry.
     */
    public ReadPathRequest setWithFamilyFlag(boolean withFamily) {
        this.withFamilyFlag = withFamily;
        return this;
    }

    /**
     * Accepted for callers that ask for details, the revision or a start offset; the request body
     * has no field for them, so they are not sent and the reply is the same either way.
     */
    public ReadPathRequest setWithDetails(boolean withDetails) {
        return this;
    }

    /** Not sent; see {@link #setWithDetails}. */
    public ReadPathRequest setWithRevision(boolean withRevision) {
        return this;
    }

    /** Not sent; see {@link #setWithDetails}. */
    public ReadPathRequest setOffset(long offset) {
        return this;
    }

    /**
     * Package-level access to a private field; it returns null unless a database has been set on
     * the instance.
     */
    static SQLiteDatabase getDatabase(ReadPathRequest instance) {
        return instance.database;
    }

    /**
     * Returns the empty string until the instance has been executed at least once, and after that
     * the id of the latest call.
     */
    static String getRequestId(ReadPathRequest instance) {
        return instance.requestId;
    }

    static boolean getWithQuota(ReadPathRequest instance) {
        // This returns whether quota fields were requested.
        return instance.withQuota;
    }

    static boolean getMergeEnabled(ReadPathRequest instance) {
        return instance.mergeEnabled;
    }

    /**
     * Reply status that the parsers treat as success with the noChanges flag set, returning before
     * any fingerprint or tree is read.
     */
    private static final int NO_CHANGES = 0xC;
    /**
     * A single result shape shared by all three parsers. The tree parser fills snapshot and
     * fingerPrint, the database parser fills snapshot with the synthetic root only, and the stream
     * parser leaves snapshot null. parseDuration and requestTime hold nanosecond spans set by
     * executeInternal2.
     */
    public static class ReadPathResponse extends BaseResponse {
        public CloudFolder snapshot;
        public UInteger64 totalSpace;
        public UInteger64 usedSpace;
        public byte[] fingerPrint;
        public BaseRevision revision;
        public String rootPath;
        public boolean noChanges;
        public long count;
        public double parseDuration;
        public double requestTime;
    }

    /**
     * Turns any read failure into an exception the caller need not declare, so it can be used
     * inside parsers without a throws clause.
     */
    static byte[] readBytes(InputStream in) {
        try {
            return readFully(in);
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    /**
     * Generic erasure makes the cast to T unchecked, so checked exceptions escape undeclared. The
     * RuntimeException return type exists only so callers can write throw rethrowUnchecked(ex);
     * the method itself always throws and never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
        throw (T) ex;
    }
}
